/*
 * Holds the views of one course cell. The constructor hands the cell view to
 * ArrayListAdapter.Holder and then binds the four annotated fields from it, so they are ready when
 * the adapter fills them.
 */
package com.veldatro.recova.function.projection.projectlistdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldatro.recova.R;
import com.veldatro.recova.adapters.ArrayListAdapter;

/**
 * @class ViewHolder
 */
class ProjectListDetailHolder extends ArrayListAdapter.Holder {
    @Bind(R.id.iv_projectlistdetail_bg)
    ImageView ivBg;
    /**
     * ProjectListDetailAdapter never sets this image, so it shows whatever the layout gives it.
     */
    @Bind(R.id.iv_projectlistdetail_charge_status)
    ImageView ivChargeStatus;
    @Bind(R.id.tv_projectionlistdetail_practicename)
    TextView tvName;
    @Bind(R.id.tv_projectlistdetail_practice_time)
    TextView tvTime;

    ProjectListDetailHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
