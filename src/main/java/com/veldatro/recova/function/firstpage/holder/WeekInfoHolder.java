/*
 * Binds one recommended course of this week's plan from a HomeBean into a row with an icon, a name
 * and a single button. onBindViewHolder selects the course by weekIndex and coursesIndex and sets
 * the row's bottom margin, then bindViewHolder fills the icon, button and name. The button's
 * label, colours, tag and click listener depend on completion and train type. Cure courses play
 * their video URL, suggest courses hide the button, and other types open EnterProjectActivity
 * through this holder's onClick.
 */
package com.veldatro.recova.function.firstpage.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.function.firstpage.bean.HomeBean;
import com.veldatro.recova.function.firstpage.video.VideoPlayActivity;
import com.veldatro.recova.function.projection.enterproject.EnterProjectActivity;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.utils.GlideUtil;
import com.veldatro.recova.utils.ScreenUtils;

import java.util.List;

public class WeekInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final int TYPE_STRENGTH = 0;
    private static final int TYPE_STABILITY = 1;
    private static final int TYPE_CURE = 2;
    private static final int TYPE_SUGGEST = 3;
    private ImageView icon;
    private TextView coursesName;
    private TextView btn;

    public WeekInfoHolder(View itemView) {
        super(itemView);
        icon = ((ImageView) itemView.findViewById(R.id.icon));
        coursesName = (TextView) itemView.findViewById(R.id.courses_name);
        btn = (TextView) itemView.findViewById(R.id.btn);
    }

    /**
     * Indexes are not range-checked, so they must fall inside the bean's lists; null or empty data
     * returns early without rebinding.
     */
    public void onBindViewHolder(HomeBean homeBean, int weekIndex, int coursesIndex) {
        if (homeBean == null) return;
        List<HomeBean.WeekPlans> weekList = homeBean.getThisWeekPlans();
        if (weekList == null || weekList.isEmpty()) return;
        HomeBean.WeekPlans weekPlans = weekList.get(weekIndex);
        if (weekPlans == null || weekPlans.getRecommendCourses() == null) return;
        List<HomeBean.RecommendCourses> infoList = weekPlans.getRecommendCourses();
        if (infoList == null || infoList.isEmpty()) return;
        HomeBean.RecommendCourses info = infoList.get(coursesIndex);
        // Only the last course gets a 15dp bottom margin; the else branch clears it for recycled
        // rows that were last in an earlier bind.
        if (coursesIndex == infoList.size() - 1) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.bottomMargin = ScreenUtils.dip2px(15);
            itemView.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.bottomMargin = 0;
            itemView.setLayoutParams(params);
        }
        List<HomeBean.RecommendCourses> recommendCourses = weekPlans.getRecommendCourses();
        if (recommendCourses == null) return;
        bindViewHolder(info);
    }

    private void bindViewHolder(HomeBean.RecommendCourses courses) {
        setIcon(courses);
        setBtnState(courses);
        setCoursesName(courses);
    }

    private void setCoursesName(HomeBean.RecommendCourses courses) {
        coursesName.setText(courses.getCoursename());
    }

    /**
     * Completion sets the label, colours and background first, then the train type can override
     * them: a completed cure course keeps the green background but shows START in green and plays
     * video on tap.
     */
    private void setBtnState(HomeBean.RecommendCourses courses) {
        if (courses.isComplete()) {
            btn.setText("DONE");
            btn.setTag(courses.getCourseid());
            btn.setTextColor(Color.WHITE);
            btn.setBackgroundResource(R.drawable.shape_bg_green_radius1_5);
        } else {
            btn.setText("START");
            btn.setTextColor(App.getRes().getColor(R.color.green));
            btn.setBackgroundResource(R.drawable.shape_bg_white_radius1_5);
        }
        btn.setTag(courses.getCourseid());
        // Resetting the listener to this holder matters for recycled rows whose button last
        // carried a cure course's video listener.
        btn.setOnClickListener(this);
        Logger.i("getTraintype %s", courses.getTraintype());
        if (courses.getTraintype() == TYPE_SUGGEST) {
            btn.setVisibility(View.GONE);
        } else {
            // For cure the tag is replaced by the video URL, which the replacement listener reads
            // back with a String cast.
            if (courses.getTraintype() == TYPE_CURE) {
                btn.setTextColor(App.getRes().getColor(R.color.green));
                btn.setText("START");
                btn.setTag(courses.getVideourl());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPlayActivity.start(v.getContext(), (String) v.getTag());
                    }
                });
            }
            // Visibility is set explicitly because a recycled row may have hidden the button for a
            // suggest course.
            btn.setVisibility(View.VISIBLE);
        }
    }

    private void setIcon(HomeBean.RecommendCourses courses) {
        if (courses == null) return;
        GlideUtil.load(courses.getIconPic(), icon);
    }

    @Override
    public void onClick(View v) {
        EventUtil.sendEvent("015");
        // Reached only with the course id tag, since cure rows swap in their own listener; the tag
        // must box to Integer.
        EnterProjectActivity.startActivity(v.getContext(), (Integer) v.getTag());
    }
}
