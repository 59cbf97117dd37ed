/*
 * Fills each course cell. The adapter takes the bean at that position, shows its course name and
 * its length in minutes, and loads its small picture from the picture server into the background
 * image; createViewHolder wraps each cell view in a ProjectListDetailHolder.
 */
package com.veldatro.recova.function.projection.projectlistdetail;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.veldatro.recova.R;
import com.veldatro.recova.adapters.ArrayListAdapter;
import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.utils.TextViewUtils;

/**
 * @class Adapter
 */
class ProjectListDetailAdapter extends ArrayListAdapter<ProjectListDetailResponse.DatasBean, ProjectListDetailHolder> {

    ProjectListDetailAdapter(Context context, int int_layout_item) {
        super(context, int_layout_item);
    }


    @Override
    public void bindViewHolder(int position, ProjectListDetailHolder viewHolder) {
        ProjectListDetailResponse.DatasBean datasBean = getData().get(position);
        String courseName = datasBean.getCoursename();
        float timeLen = datasBean.getTimelen();
        datasBean.getPic();
        String smallPic = datasBean.getSmallpic();

        TextViewUtils.setTvText(viewHolder.tvName, courseName);
        // The cast to int drops the fraction, so a time length of 12.7 shows as 12 followed by the
        // minute text.
        TextViewUtils.setTvText(viewHolder.tvTime, String.valueOf((int) timeLen) + getContext().getResources().getString(R.string.text_minute));

        // The small picture path is appended to AppConfig.SERVER_PIC to form the URL. Glide is
        // given the application context, so the load is not tied to the activity's lifecycle.
        Glide.with(App.getContext()).load(AppConfig.SERVER_PIC + smallPic).into(viewHolder.ivBg);

    }

    @Override
    public ProjectListDetailHolder createViewHolder(View convertView) {
        return new ProjectListDetailHolder(convertView);
    }
}
