/*
 * Row holder for EnterProjectListAdapter; the constructor passes the row to the base Holder and
 * then binds tvNotice from that same row through ButterKnife.
 */
package com.veldatro.recova.function.projection.enterproject;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldatro.recova.R;
import com.veldatro.recova.adapters.ArrayListAdapter;

class EnterProjectListHolder extends ArrayListAdapter.Holder{

    @Bind(R.id.tv_enterproject_notice)
    TextView tvNotice;

    EnterProjectListHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }

}
