/*
 * A course from the user's own training list, as used for HomeBean's this-week courses. It is a
 * plain @Keep holder with no checks. CoursesHolder shows the name, the picture and the completed
 * count, converts timelen from seconds to whole minutes rounded up, and shows an expert button
 * instead of the download state when expertsInterpretUrl is not empty.
 */
package com.veldatro.recova.function.firstpage.bean;

import android.support.annotation.Keep;

/**
 * 我的训练
 */
@Keep
public class MyTrainingCourses {

    private int courseid;
    private String coursename;
    /**
     * Seconds, as a float; CoursesHolder rounds up to whole minutes, so 70 shows as 2.
     */
    private float timelen;
    private int completedTotleTrainCount;

    private String pic;

    /**
     * An empty or null value switches the card in CoursesHolder to show the download state instead
     * of the expert button.
     */
    private String expertsInterpretUrl;

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setTimelen(float timelen) {
        this.timelen = timelen;
    }

    public float getTimelen() {
        return timelen;
    }

    public void setCompletedTotleTrainCount(int completedTotleTrainCount) {
        this.completedTotleTrainCount = completedTotleTrainCount;
    }

    public int getCompletedTotleTrainCount() {
        return completedTotleTrainCount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getExpertsInterpretUrl() {
        return expertsInterpretUrl;
    }

    public void setExpertsInterpretUrl(String expertsInterpretUrl) {
        this.expertsInterpretUrl = expertsInterpretUrl;
    }
}
