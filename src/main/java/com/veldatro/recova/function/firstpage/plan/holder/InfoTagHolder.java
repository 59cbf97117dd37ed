/*
 * Binds a week row in a plan detail list. The title of the week at the given position goes into a
 * text view, and the PageIndicator gets one generated title per week plus the adapter's current
 * and selected week indices. Picking a title in the indicator sends its index back to the adapter,
 * which owns the selected-week state that the next bind reads.
 */
package com.veldatro.recova.function.firstpage.plan.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldatro.recova.R;
import com.veldatro.recova.function.firstpage.plan.DetailBean;
import com.veldatro.recova.function.firstpage.plan.PlanDetailAdapter;
import com.veldatro.recova.view.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class InfoTagHolder extends RecyclerView.ViewHolder implements PageIndicator.OnPageSelectedListener {
    private final PlanDetailAdapter mAdapter;
    private TextView mWeek;
    private PageIndicator mPageIndicator;

    public InfoTagHolder(View view, PlanDetailAdapter adapter) {
        super(view);
        mAdapter = adapter;
        mWeek = (TextView) view.findViewById(R.id.week);
        mPageIndicator = (PageIndicator) view.findViewById(R.id.page_indicator);
    }

    public void onBindViewHolder(DetailBean bean, int position) {
        // If either of these is null the bind stops, so a recycled row keeps whatever the previous
        // bind set.
        if (bean == null || bean.getLatest7DaysTrainings() == null)
            return;
        List<DetailBean.Other7DaysTraings> list = bean.getOther7DaysTraings();
        if (list == null || list.isEmpty() || position >= list.size())
            return;
        // A null week entry shows an empty title.
        mWeek.setText(list.get(position) == null ? "" : list.get(position).getTitle());
        mPageIndicator.setPageTitles(getPageTitles(list));
        mPageIndicator.setCurrentWeek(mAdapter.getCurrentWeekIndex());
        mPageIndicator.setSelectedWeek(mAdapter.getSelectedWeekIndex());
        mPageIndicator.setOnPageSelectedListener(this);
    }

    /**
     * Only the size is used: three weeks give week1, week2, week3.
     */
    private List<String> getPageTitles(List<DetailBean.Other7DaysTraings> weeks) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < weeks.size(); i++) {
            list.add("week" + (i + 1));
        }
        return list;
    }

    @Override
    public void onTitleSelected(int titleSelected) {
        mAdapter.setSelectedWeekIndex(titleSelected);
    }
}
