/*
 * Row holder for the sport grid; its constructor binds the container, icon and label that
 * GuidePageTwoAdapter fills and attaches its click listener to.
 */
package com.veldatro.recova.function.hurtinfo.guidepagetwo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldatro.recova.R;
import com.veldatro.recova.adapters.ArrayListAdapter;

class GuidePageTwoHolder extends ArrayListAdapter.Holder {
    @Bind(R.id.rl_guide_one_container)
    RelativeLayout rlContainer;
    @Bind(R.id.iv_guide_one_item_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_guide_one_item_text)
    TextView tvText;

    GuidePageTwoHolder(View view) {
        super(view);
        // Binding runs in the constructor, once per holder.
        ButterKnife.bind(this, view);
    }
}
