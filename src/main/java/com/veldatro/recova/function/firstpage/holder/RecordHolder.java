/*
 * Fills a summary row from a HomeBean. Training time length and the stability and strength
 * training counts are shown as plain numbers, and a formatted total-progress line and a progress
 * bar are both driven by the same progress value. Views are looked up once in the constructor.
 */
package com.veldatro.recova.function.firstpage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.function.firstpage.bean.HomeBean;

public class RecordHolder extends RecyclerView.ViewHolder {

    private TextView mMinCount;
    private TextView mStabilization;
    private TextView mStrength;
    private ProgressBar mProgressBar;
    private TextView mTotalTime;
    private TextView mPercentage;
    private TextView mPulling;

    public RecordHolder(View itemView) {
        super(itemView);
        mMinCount = ((TextView) itemView.findViewById(R.id.min_count));
        mStabilization = ((TextView) itemView.findViewById(R.id.stability));
        mStrength = ((TextView) itemView.findViewById(R.id.strength));
        mProgressBar = ((ProgressBar) itemView.findViewById(R.id.progress_bar));
        mTotalTime = ((TextView) itemView.findViewById(R.id.total_time));
        mPercentage = ((TextView) itemView.findViewById(R.id.percentage));
    }

    public void onBindViewHolder(HomeBean homeBean, int position) {
        // A null bean returns early and leaves the previous values on screen.
        if (homeBean == null) return;
        mMinCount.setText(String.valueOf(homeBean.getTrainingTimeLen()));
        mStabilization.setText(String.valueOf(homeBean.getStabilityTrainingTimes()));
        mStrength.setText(String.valueOf(homeBean.getStrengthTrainingTimes()));
        mTotalTime.setText(String.format(App.getStr(R.string.first_page_total_progress), homeBean.getTrainingProgress()));
        // With max 100 the progress value reads as a percentage: 40 fills 40% of the bar, and
        // ProgressBar clamps anything above 100 to a full bar.
        mProgressBar.setMax(100);
        mProgressBar.setProgress(homeBean.getTrainingProgress());
    }
}
