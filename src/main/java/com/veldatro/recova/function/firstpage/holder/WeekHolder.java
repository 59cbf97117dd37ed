/*
 * Binds a row that shows this week's plans in a WeekLayout, the date of one plan and a button that
 * opens the plan detail screen. The selected week index lives in FirstPageAdapter: binding passes
 * the adapter's current selection to WeekLayout, and a selection made in WeekLayout is written
 * back through onWeekSelected. The holder itself serves as both the week listener and the button's
 * click listener.
 */
package com.veldatro.recova.function.firstpage.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatro.recova.R;
import com.veldatro.recova.function.firstpage.FirstPageAdapter;
import com.veldatro.recova.function.firstpage.bean.HomeBean;
import com.veldatro.recova.function.firstpage.plan.PlanDetailActivity;
import com.veldatro.recova.function.firstpage.plan.widget.WeekLayout;
import com.veldatro.recova.utils.EventUtil;

import java.util.List;

public class WeekHolder extends RecyclerView.ViewHolder implements WeekLayout.OnWeekSelectedListener, View.OnClickListener {

    private WeekLayout mWeek;
    private ImageView mMore;
    private final TextView mDate;
    private final FirstPageAdapter mAdapter;

    public WeekHolder(View itemView, FirstPageAdapter adapter) {
        super(itemView);
        mAdapter = adapter;
        mWeek = ((WeekLayout) itemView.findViewById(R.id.week));
        mMore = ((ImageView) itemView.findViewById(R.id.more));
        mDate = ((TextView) itemView.findViewById(R.id.date));
    }

    public void onBindViewHolder(HomeBean bean, int index) {
        if (bean == null) return;
        List<HomeBean.WeekPlans> weekPlans = bean.getThisWeekPlans();
        if (weekPlans == null || weekPlans.isEmpty()) return;
        // An index past the end of the list returns early, leaving the old date and week data
        // shown.
        if (index >= weekPlans.size()) return;
        String dateStr = weekPlans.get(index).getDateStr();
        mWeek.setWeekData(weekPlans, mAdapter.getSelectedWeekIndex());
        // A null or empty date string becomes empty text.
        mDate.setText(TextUtils.isEmpty(dateStr) ? "" : dateStr);
        mWeek.setSelectedWeek(index);
        mWeek.setOnWeekSelectedListener(this);
        mMore.setOnClickListener(this);
    }

    @Override
    public void onWeekSelected(int index) {
        mAdapter.setSelectedWeekIndex(index);
    }

    @Override
    public void onClick(View v) {
        // The event is sent before the detail screen starts.
        EventUtil.sendEvent("014");
        PlanDetailActivity.start(v.getContext());
    }
}
