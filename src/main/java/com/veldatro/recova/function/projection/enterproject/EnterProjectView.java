/*
 * Screen operations the presenter calls to render a course and to report attend, exit and download
 * state. Download progress counts 100 per finished file, against a maximum of file count times
 * 100.
 */
package com.veldatro.recova.function.projection.enterproject;

import android.view.View;

import com.example.mvplibrary.zview.base.BaseView;
import com.veldatro.recova.bean.Course;

import java.util.List;

interface EnterProjectView extends BaseView
{


    void changeDownloadProgress(int progress);

    void hasAttentProject();

    void hideDownloadProgress();

    void hideExitButton();

    void notificationListDataChanged(List<String> data);

    void notificationListDataChangedContent(List<String> data);

    void notifyRecycleViewPic(List<Course.CourseActGifs> data);

    void setDownloadButtonEnabled(boolean enabled);

    void showActionTimes(int actionTimes);

    void showAttendDialog(View.OnClickListener listener);

    void showButtonState(String text);

    void showCompleteTimes(int completeTimes);

    void showDescribtion(String describtion);

    /**
     * The presenter passes the cancel action first and the download action second.
     */
    void showDownloadDialog(View.OnClickListener onPositiveClick, View.OnClickListener onNegativeListener);

    void showDownloadProgressMax(int size);

    void showTime(String time);

    void showTitle(String title);

    void showVideoBg(String midpic);

    void startTrainingActivity(Course course);
}
