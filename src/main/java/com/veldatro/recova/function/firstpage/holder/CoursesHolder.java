/*
 * Binds one home-page course card from either of two sources. Both bind methods fetch the item
 * with a bounds-checked lookup and then fill the same picture, name, completed-count and minutes
 * views. Each also stores the course id as the card's tag and makes the holder its click listener.
 * onClick splits on the view id: the expert button opens VideoPlayActivity with the URL tag, and
 * anything else sends an event and opens EnterProjectActivity with the course id. The two binds
 * differ in minute rounding and in which of the download state and the expert button stays
 * visible.
 */
package com.veldatro.recova.function.firstpage.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.function.firstpage.bean.HomeBean;
import com.veldatro.recova.function.firstpage.bean.MyTrainingCourses;
import com.veldatro.recova.function.firstpage.video.VideoPlayActivity;
import com.veldatro.recova.function.projection.enterproject.EnterProjectActivity;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.utils.GlideUtil;
import com.veldatro.recova.utils.SPUtils;

import java.util.List;

/**
 * One card type bound from two sources. onBindStrengthenViewHolder takes
 * HomeBean.RecommendStrengthenCourses and onBindViewHolder takes MyTrainingCourses.
 */
public class CoursesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView mCoursePicture;
    private TextView mCourseName, mMinuteCount, mCompleteCount;
    private TextView mDownloadState;
    private final TextView mExpertsExplain;
    /**
     * The three strings are read once per holder in the constructor. mCompleteCountStr is used as
     * a format string with one int argument, the completed count.
     */
    private final String mAlreadyDownload;
    private final String mCompleteCountStr;
    private final String mNotDownload;

    public CoursesHolder(View itemView) {
        super(itemView);
        mCoursePicture = itemView.findViewById(R.id.course_picture);
        mCourseName = itemView.findViewById(R.id.course_name);
        mMinuteCount = itemView.findViewById(R.id.minute_count);
        mCompleteCount = itemView.findViewById(R.id.complete_count);
        mDownloadState = itemView.findViewById(R.id.download_state);
        mExpertsExplain = itemView.findViewById(R.id.experts_explain);
        mAlreadyDownload = App.getStr(R.string.course_already_download);
        mCompleteCountStr = App.getStr(R.string.course_complete_count);
        mNotDownload = App.getStr(R.string.course_not_download);
    }

    /**
     * A null list or an out-of-range position returns without changing any view, so a recycled
     * card keeps its previous content.
     */
    public void onBindStrengthenViewHolder(List<HomeBean.RecommendStrengthenCourses> data, int position) {
        HomeBean.RecommendStrengthenCourses item = getRecommendStrengthenCourseItem(data, position);
        if (item != null) {
            GlideUtil.load(item.getPic(), mCoursePicture);
            mCourseName.setText(item.getCoursename());
            mCompleteCount.setText(String.format(mCompleteCountStr, item.getCompletedTotleTrainCount()));
            // Rounds to the nearest minute: timelen 90 gives round(1.5) = 2, and 70 gives
            // round(1.17) = 1, shown as "1 ".
            mMinuteCount.setText(Math.round(item.getTimelen() / 60) + " ");
            // Looks up the course id as a string under "course_download", with false as the
            // default, and shows the matching downloaded or not-downloaded text.
            mDownloadState.setText(((Boolean) SPUtils.getData("course_download", String.valueOf(item.getCourseid()), false)) ? mAlreadyDownload : mNotDownload);
            itemView.setOnClickListener(this);
            itemView.setTag(item.getCourseid());

            // Hidden and shown here because a recycled holder may still have them from an
            // onBindViewHolder call.
            mExpertsExplain.setVisibility(View.GONE);
            mDownloadState.setVisibility(View.VISIBLE);
        }
    }

    public void onBindViewHolder(List<MyTrainingCourses> data, int position) {
        MyTrainingCourses item = getCourseItem(data, position);
        if (item != null) {
            GlideUtil.load(item.getPic(), mCoursePicture);
            mCourseName.setText(item.getCoursename());
            mCompleteCount.setText(String.format(mCompleteCountStr, item.getCompletedTotleTrainCount()));
            // Rounds up instead of to the nearest minute: 70 seconds gives ceil(1.17) = 2, 90
            // gives 2, and 0 gives 0. The same course can therefore show a different minute count
            // here than on the strengthen card.
            mMinuteCount.setText((int) Math.ceil(item.getTimelen() / 60f) + " ");
            // Every bind sets the card's listener and course id tag, so a recycled card opens its
            // own course.
            itemView.setOnClickListener(this);
            itemView.setTag(item.getCourseid());
            // A null or empty URL means there is no expert button, so the card shows the download
            // state instead. Any URL tag or listener the hidden button kept from an earlier bind
            // stays on it.
            if (TextUtils.isEmpty(item.getExpertsInterpretUrl())) {
                mExpertsExplain.setVisibility(View.GONE);
                mDownloadState.setVisibility(View.VISIBLE);

                mDownloadState.setText(((Boolean) SPUtils.getData("course_download", String.valueOf(item.getCourseid()), false)) ? mAlreadyDownload : mNotDownload);
            } else {
                mDownloadState.setVisibility(View.GONE);
                mExpertsExplain.setVisibility(View.VISIBLE);
                // onClick reads this tag as the URL for VideoPlayActivity.
                mExpertsExplain.setTag(item.getExpertsInterpretUrl());
                mExpertsExplain.setOnClickListener(this);
            }
        }
    }

    /**
     * Returns null for a null or empty list or for any position outside 0..size-1, and the bind
     * methods treat null as "leave the views unchanged".
     */
    private HomeBean.RecommendStrengthenCourses getRecommendStrengthenCourseItem(List<HomeBean.RecommendStrengthenCourses> data, int position) {
        if (position >= 0
                && data != null
                && !data.isEmpty()
                && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    private MyTrainingCourses getCourseItem(List<MyTrainingCourses> data, int position) {
        if (position >= 0
                && data != null
                && !data.isEmpty()
                && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * The expert button and the card are the only views this holder registers as listeners on; the
     * card's tag holds the Integer course id set during binding.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.experts_explain) {
            VideoPlayActivity.start(v.getContext(), (String) v.getTag());
        } else {
            EventUtil.sendEvent("016");
            EnterProjectActivity.startActivity(v.getContext(), (Integer) v.getTag());
        }
    }
}
