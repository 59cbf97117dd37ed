/*
 * Holds the icon and text views of one menu row. The constructor binds them from the row view so
 * that the adapter can set them directly.
 */
package com.veldatro.recova.function.personal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldatro.recova.R;
import com.veldatro.recova.adapters.ArrayListAdapter;

/**
 * 个人界面viewholder
 */
class PersonalFragmentHolder extends ArrayListAdapter.Holder {
    @Bind(R.id.iv_personal_itemicon)
    ImageView ivIcon;
    @Bind(R.id.tv_personal_itemtext)
    TextView tvText;

    PersonalFragmentHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
