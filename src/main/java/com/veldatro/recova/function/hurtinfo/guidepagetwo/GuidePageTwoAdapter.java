/*
 * Grid adapter that shows each sport as an icon and a name and lets at most one be selected. A tap
 * toggles the tapped bean's hasSelected flag, records it as the selection and redraws every row;
 * the redraw clears the flag on each row that is not selectPosition, which keeps the choice
 * single. After each bind the listener hears whether anything is selected, and the activity reads
 * the chosen id through getSelectId.
 */
package com.veldatro.recova.function.hurtinfo.guidepagetwo;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.veldatro.recova.adapters.ArrayListAdapter;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.utils.TextViewUtils;

import java.util.HashMap;
import java.util.Map;

class GuidePageTwoAdapter extends ArrayListAdapter<GuidePageTwoResponse.DatasBean, GuidePageTwoHolder> {
    /**
     * Caches the bean bound at each position, so a row is redrawn from the same object whose flag
     * was toggled.
     */
    private Map<Integer, GuidePageTwoResponse.DatasBean> map = new HashMap<>();
    private GuidePageTwoResponse.DatasBean selectBean;
    /**
     * -1 means nothing is selected.
     */
    private int selectPosition = -1;
    SelectChangeListener listener;

    GuidePageTwoAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindViewHolder(final int position, final GuidePageTwoHolder holder) {
        GuidePageTwoResponse.DatasBean bean = map.get(position);
        if (bean == null) {
            bean = getData().get(position);
        }
        // Example: row 2 is selected and row 5 is tapped; selectPosition becomes 5, and the redraw
        // reaches row 2 and clears its flag.
        if (selectPosition != position) {
            bean.hasSelected = false;
        }
        String picUnSelect = bean.getIconPic();
        String picSelect = bean.getIconPicSelected();
        String name = bean.getMenuName();
        TextViewUtils.setTvText(holder.tvText, name);
        final GuidePageTwoResponse.DatasBean tempBean = bean;
        if (tempBean.hasSelected) {
            Glide.with(getContext()).load(AppConfig.SERVER_PIC + picSelect).into(holder.ivIcon);
        } else {
            Glide.with(getContext()).load(AppConfig.SERVER_PIC + picUnSelect).into(holder.ivIcon);
        }
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tempBean.hasSelected) {
                    tempBean.hasSelected = false;
                    selectBean = null;
                    selectPosition = -1;
                } else {
                    tempBean.hasSelected = true;
                    selectBean = tempBean;
                    selectPosition = position;
                }
                map.put(position, tempBean);
                GuidePageTwoAdapter.this.notifyDataSetChanged();
            }
        });
        map.put(position, tempBean);
        // Needs setListener to have been called first, since listener is used without a null
        // check.
        if (selectPosition != -1) {
            listener.change(true);
        } else {
            listener.change(false);
        }
    }

    @Override
    public GuidePageTwoHolder createViewHolder(View view) {
        return new GuidePageTwoHolder(view);
    }

    GuidePageTwoResponse.DatasBean getSelectBean() {
        return selectBean;
    }

    int getSelectPosition() {
        return selectPosition;
    }

    int getSelectId() {
        // Returns -1 when no row is selected.
        return selectBean != null && selectPosition != -1 ? selectBean.getGuideMenuId() : -1;
    }

    public void setListener(SelectChangeListener listener) {
        this.listener = listener;
    }

    interface SelectChangeListener {
        void change(boolean change);
    }
}
