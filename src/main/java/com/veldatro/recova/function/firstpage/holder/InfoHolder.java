/*
 * Binds one recommended course of a plan-detail list into a row that holds two alternative
 * containers. onBindViewHolder picks the course at weekIndex and coursesIndex out of a DetailBean
 * and sets the row's bottom margin. bindViewHolder then shows one container by train type and
 * hands the course to it. Strength and stability courses go to TrainingCourseHolder, which shows
 * completion state and weekly progress and opens EnterProjectActivity on tap. Cure and suggest
 * courses go to VideoCourseHolder, which can start VideoPlayActivity with the course's video URL;
 * both inner holders are created once per row and rebound whenever the row is recycled.
 */
package com.veldatro.recova.function.firstpage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.function.firstpage.plan.DetailBean;
import com.veldatro.recova.function.firstpage.video.VideoPlayActivity;
import com.veldatro.recova.function.projection.enterproject.EnterProjectActivity;
import com.veldatro.recova.utils.GlideUtil;
import com.veldatro.recova.utils.ScreenUtils;
import com.veldatro.recova.view.NodeProgressView;

import java.util.List;

public class InfoHolder extends RecyclerView.ViewHolder {

    /**
     * Train type codes compared with getTraintype; strength and stability share the training
     * layout, while cure and suggest share the video layout.
     */
    private static final int TYPE_STRENGTH = 0;
    private static final int TYPE_STABILITY = 1;
    private static final int TYPE_CURE = 2;
    private static final int TYPE_SUGGEST = 3;
    /**
     * Built once from container_1 and container_2 of the row and reused on every bind; for types 0
     * to 3, bindViewHolder makes exactly one of them visible.
     */
    private final TrainingCourseHolder mTrainingCourseHolder;
    private final VideoCourseHolder mVideoCourseHolder;

    public InfoHolder(View itemView) {
        super(itemView);
        mTrainingCourseHolder = new TrainingCourseHolder(itemView.findViewById(R.id.container_1));
        mVideoCourseHolder = new VideoCourseHolder(itemView.findViewById(R.id.container_2));
    }

    /**
     * weekIndex and coursesIndex go to List.get without range checks, so the caller must pass
     * positions inside the bean's lists or an IndexOutOfBoundsException is thrown. A null bean,
     * week or list returns early and leaves the row showing whatever it was last bound to.
     */
    public void onBindViewHolder(DetailBean detailBean, int weekIndex, int coursesIndex) {
        if (detailBean == null) return;
        List<DetailBean.Other7DaysTraings> weekList = detailBean.getOther7DaysTraings();
        if (weekList == null || weekList.isEmpty()) return;
        DetailBean.Other7DaysTraings week = weekList.get(weekIndex);
        if (week == null || week.getRecommendCourses() == null) return;
        List<DetailBean.RecommendCourses> infoList = week.getRecommendCourses();
        if (infoList == null || infoList.isEmpty()) return;
        DetailBean.RecommendCourses info = infoList.get(coursesIndex);
        // Only the last course of the week gets a 15dp bottom margin: with three courses, index 2
        // gets 15dp and indexes 0 and 1 get 0. The else branch resets the margin because a
        // recycled row may still carry 15dp from an earlier last position.
        if (coursesIndex == infoList.size() - 1) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.bottomMargin = ScreenUtils.dip2px(15);
            itemView.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.bottomMargin = 0;
            itemView.setLayoutParams(params);
        }
        bindViewHolder(weekIndex, info, detailBean.getWeekOrder());
    }

    /**
     * weekIndex is the position of the shown week and weekOrder is the bean's week order;
     * TrainingCourseHolder compares them to decide whether training can start. A train type
     * outside 0..3 matches no case and leaves both containers' visibility as it was.
     */
    private void bindViewHolder(int weekIndex, DetailBean.RecommendCourses courses, int weekOrder) {
        Logger.i("getTraintype %s", courses.getTraintype());
        switch (courses.getTraintype()) {
            case TYPE_STRENGTH:
            case TYPE_STABILITY:
                mTrainingCourseHolder.itemView.setVisibility(View.VISIBLE);
                mVideoCourseHolder.itemView.setVisibility(View.GONE);
                mTrainingCourseHolder.onBindViewHolder(weekIndex, weekOrder, courses);
                break;
            case TYPE_CURE:
                mTrainingCourseHolder.itemView.setVisibility(View.GONE);
                mVideoCourseHolder.itemView.setVisibility(View.VISIBLE);
                mVideoCourseHolder.onBindViewHolder(courses);
                break;
            case TYPE_SUGGEST:
                mTrainingCourseHolder.itemView.setVisibility(View.GONE);
                mVideoCourseHolder.itemView.setVisibility(View.VISIBLE);
                mVideoCourseHolder.onBindViewHolder(courses);
                break;
        }
    }

    private boolean coursesIsCompleted(DetailBean.RecommendCourses courses) {
        return courses.getCompletedTrainCountWeekly() >= courses.getTraintimesweekly();
    }

    /**
     * Wraps container_1 for strength and stability courses; its view references are resolved once
     * in the constructor and reused.
     */
    private class TrainingCourseHolder {

        private final View itemView;
        private final ImageView icon;
        private final TextView coursesName;
        private final NodeProgressView nodeProgress;
        private final TextView btn;


        TrainingCourseHolder(View itemView) {
            this.itemView = itemView;
            this.icon = ((ImageView) itemView.findViewById(R.id.icon_1));
            this.coursesName = (TextView) itemView.findViewById(R.id.courses_name_1);
            this.nodeProgress = (NodeProgressView) itemView.findViewById(R.id.node_progress_1);
            this.btn = (TextView) InfoHolder.this.itemView.findViewById(R.id.btn_1);
        }

        void onBindViewHolder(final int weekIndex, final int weekOrder, final DetailBean.RecommendCourses courses) {
            coursesName.setText(courses.getCoursename());
            // Completed courses get the selected state on the name and the button plus the DONE
            // label; others get START in green.
            boolean isComplete = courses.isComplete();
            if (isComplete) {
                coursesName.setSelected(true);
                btn.setSelected(true);
                btn.setText("DONE");
            } else {
                coursesName.setSelected(false);
                btn.setSelected(false);
                btn.setText("START");
                btn.setTextColor(App.getRes().getColor(R.color.green));
            }
            // The button shows only when weekIndex is below weekOrder: with weekOrder 3, indexes 0
            // to 2 show it and index 3 or later hides it.
            if (weekIndex >= weekOrder) {
                btn.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.VISIBLE);
            }
            // The course id rides on the view tag and is read back with an Integer cast in the
            // click listener, so it must box to Integer.
            itemView.setTag(courses.getCourseid());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same weekIndex-against-weekOrder test picks the three-argument call,
                    // which passes an extra message string, instead of the plain one.
                    if (weekIndex >= weekOrder) {
                        EnterProjectActivity.startActivity(v.getContext(), (Integer) v.getTag(), "\u6682\u65e0\u6cd5\u5f00\u59cb\u8bad\u7ec3");
                    } else {
                        EnterProjectActivity.startActivity(v.getContext(), (Integer) v.getTag());
                    }
                }
            });
            nodeProgress.setProgress(courses.getCompletedTrainCountWeekly(), courses.getTraintimesweekly());
            GlideUtil.load(courses.getIconPic(), icon);
        }
    }

    /**
     * Wraps container_2 for cure and suggest courses; only its button gets a click listener.
     */
    private class VideoCourseHolder implements View.OnClickListener {

        private final View itemView;
        private final ImageView icon;
        private final TextView coursesName;
        private final TextView btn;

        VideoCourseHolder(View itemView) {
            this.itemView = itemView;
            this.icon = ((ImageView) itemView.findViewById(R.id.icon_2));
            this.coursesName = (TextView) itemView.findViewById(R.id.courses_name_2);
            this.btn = (TextView) itemView.findViewById(R.id.btn_2);
        }

        void onBindViewHolder(final DetailBean.RecommendCourses courses) {
            coursesName.setText(courses.getCoursename());
            // The video URL is kept on the button tag so the holder's own onClick can read it back
            // with a String cast.
            btn.setTag(courses.getVideourl());
            // Suggest courses get no button; cure courses show it and play the course's video URL
            // on tap.
            if (courses.getTraintype() == TYPE_SUGGEST) {
                btn.setVisibility(View.GONE);
            } else {
                btn.setOnClickListener(this);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPlayActivity.start(v.getContext(), courses.getVideourl());
                    }
                });
            }
            GlideUtil.load(courses.getIconPic(), icon);
        }

        @Override
        public void onClick(View v) {
            VideoPlayActivity.start(v.getContext(), (String) v.getTag());
        }
    }
}
