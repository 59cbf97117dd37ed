/*
 * Lays out the plan as a header row at position 0, a week-tag row at position 1, then one row per
 * course of the selected week. setData makes the current week (weekOrder minus one) both the
 * selected and the current week. InfoTagHolder is given this adapter and can switch weeks through
 * setSelectedWeekIndex, which rebinds every row. The row count and each course row's index come
 * from the selected week's entry in other7DaysTraings.
 */
package com.veldatro.recova.function.firstpage.plan;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.function.firstpage.holder.InfoHolder;
import com.veldatro.recova.function.firstpage.plan.holder.HeaderHolder;
import com.veldatro.recova.function.firstpage.plan.widget.InfoTagHolder;

import java.util.List;

public class PlanDetailAdapter extends RecyclerView.Adapter {
    private static final String TAG = "FirstPageAdapter";
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TAG = 1;
    private static final int TYPE_ITEM = 2;
    private DetailBean mBean;
    private int mSelectedWeekIndex = 0;
    private int mCurrentWeekIndex;//当前所在的周

    public void setData(@NonNull DetailBean bean) {
        mBean = bean;
        // Every new result resets the selection to the current week, so a refresh drops any week
        // picked in the tag row.
        mCurrentWeekIndex = mSelectedWeekIndex = bean.getWeekOrder() - 1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TAG:
                holder = new InfoTagHolder(inflater.inflate(R.layout.item_plan_detail_tag, parent, false), this);
                break;
            case TYPE_ITEM:
                holder = new InfoHolder(inflater.inflate(R.layout.item_plan_info_item, parent, false));
                break;
            default:
                holder = new HeaderHolder(inflater.inflate(R.layout.item_plan_header, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_TAG:
                ((InfoTagHolder) holder).onBindViewHolder(mBean, mSelectedWeekIndex);
                break;
            case TYPE_ITEM:
                InfoHolder infoHolder = (InfoHolder) holder;
                // Course rows start after the header and tag rows, so position 2 binds course 0;
                // with 5 courses, positions 2 to 6 are used.
                int coursesIndex = position - 2;
                infoHolder.onBindViewHolder(mBean, mSelectedWeekIndex, coursesIndex);
                break;
            case TYPE_HEADER:
                ((HeaderHolder) holder).onBindViewHolder(mBean, 0);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The header and tag rows are counted even with no courses: 3 courses give 5 rows, and no
        // data gives 2.
        int itemCount = 2 + getCurrentTrainingInfoSize();
        Logger.i("getItemCount %s", itemCount);
        return itemCount;
    }

    private int getCurrentTrainingInfoSize() {
        if (mBean != null) {
            List<DetailBean.Other7DaysTraings> other7DaysTraingses = mBean.getOther7DaysTraings();
            // Returns 0 when there is no bean, the week list is null or empty, or the selected
            // index is not below the list size. A null entry for the selected week also gives 0.
            if (other7DaysTraingses != null && !other7DaysTraingses.isEmpty() && mSelectedWeekIndex < other7DaysTraingses.size()) {
                int size = 0;
                if (other7DaysTraingses.get(mSelectedWeekIndex) != null) {
                    size = other7DaysTraingses.get(mSelectedWeekIndex).getRecommendCourses().size();
                }
                Logger.t(TAG, 0).i("getCurrentTrainingInfoSize %d", size);
                return size;
            }
        }
        return 0;
    }

    /**
     * The type depends only on position, matching the fixed header, tag, items order used by
     * onBindViewHolder and getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = TYPE_HEADER;
        } else if (position == 1) {
            type = TYPE_TAG;
        } else {
            type = TYPE_ITEM;
        }
        return type;
    }

    public int getSelectedWeekIndex() {
        return mSelectedWeekIndex;
    }

    /**
     * Rebinding everything recomputes getItemCount, so the number of course rows follows the newly
     * chosen week.
     */
    public void setSelectedWeekIndex(int selectedWeekIndex) {
        mSelectedWeekIndex = selectedWeekIndex;
        notifyDataSetChanged();
    }

    /**
     * Unlike the selection, this stays as setData set it, so the current week is still known while
     * another week is shown.
     */
    public int getCurrentWeekIndex() {
        return mCurrentWeekIndex;
    }

}
