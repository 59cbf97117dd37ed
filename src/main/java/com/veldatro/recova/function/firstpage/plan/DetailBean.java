/*
 * Holds the detailed recovery plan response: the trainings for the current week, a list of weekly
 * trainings up to the current week, the current week number and a remaining-day count. Each week
 * pairs a title with a list of RecommendCourses. PlanDetailAdapter turns weekOrder minus one into
 * an index into other7DaysTraings, then reads that week's recommendCourses to decide how many
 * course rows to show. @Keep on every class stops code shrinking from removing or renaming these
 * members, which the response parsing fills by name.
 */
package com.veldatro.recova.function.firstpage.plan;

import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

import java.util.List;

@Keep
public class DetailBean extends BaseResponse {


    private Latest7DaysTrainings latest7DaysTrainings;//当前一周的训练信息
    private List<Other7DaysTraings> other7DaysTraings;//从方案开始到当前周的训练信息

    /**
     * Counts from 1; the adapter subtracts one, so weekOrder 3 selects other7DaysTraings index 2.
     */
    private int weekOrder;//当前是在第weekOrder

    public Latest7DaysTrainings getLatest7DaysTrainings() {
        return latest7DaysTrainings;
    }

    public void setLatest7DaysTrainings(Latest7DaysTrainings latest7DaysTrainings) {
        this.latest7DaysTrainings = latest7DaysTrainings;
    }

    public List<Other7DaysTraings> getOther7DaysTraings() {
        return other7DaysTraings;
    }

    public void setOther7DaysTraings(List<Other7DaysTraings> other7DaysTraings) {
        this.other7DaysTraings = other7DaysTraings;
    }

    public int getWeekOrder() {
        return weekOrder;
    }

    public void setWeekOrder(int weekOrder) {
        this.weekOrder = weekOrder;
    }

    private int dayNumRemaining;

    public int getDayNumRemaining() {
        return dayNumRemaining;
    }

    public void setDayNumRemaining(int dayNumRemaining) {
        this.dayNumRemaining = dayNumRemaining;
    }

    /**
     * Has the same shape as Other7DaysTraings, a title plus a course list; PlanDetailAdapter reads
     * only the other7DaysTraings list.
     */
    @Keep
    public static class Latest7DaysTrainings {
        private List<RecommendCourses> recommendCourses;
        private String title;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setRecommendCourses(List<RecommendCourses> recommendCourses) {
            this.recommendCourses = recommendCourses;
        }

        public List<RecommendCourses> getRecommendCourses() {
            return recommendCourses;
        }
    }

    @Keep
    public static class Other7DaysTraings {
        private List<RecommendCourses> recommendCourses;
        private String title;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setRecommendCourses(List<RecommendCourses> recommendCourses) {
            this.recommendCourses = recommendCourses;
        }

        public List<RecommendCourses> getRecommendCourses() {
            return recommendCourses;
        }
    }

    /**
     * One course entry in a week's list, with its ids, name, picture, video address and per-week
     * and per-day counts.
     */
    @Keep
    public static class RecommendCourses {
        private int recommendcourseid;
        private int courseid;
        private String coursename;
        private String iconpic;
        private int traintimesweekly;
        private int completedTrainCountWeekly;
        private int traintype;
        private String videourl;
        private int completeNumToday;

        public void setRecommendcourseid(int recommendcourseid) {
            this.recommendcourseid = recommendcourseid;
        }

        public int getRecommendcourseid() {
            return recommendcourseid;
        }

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

        public void setTraintimesweekly(int traintimesweekly) {
            this.traintimesweekly = traintimesweekly;
        }

        public int getTraintimesweekly() {
            return traintimesweekly;
        }

        public void setCompletedTrainCountWeekly(int completedTrainCountWeekly) {
            this.completedTrainCountWeekly = completedTrainCountWeekly;
        }

        public int getCompletedTrainCountWeekly() {
            return completedTrainCountWeekly;
        }

        public int getTraintype() {
            return traintype;
        }

        public void setTraintype(int traintype) {
            this.traintype = traintype;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public int getCompleteNumToday() {
            return completeNumToday;
        }

        public void setCompleteNumToday(int completeNumToday) {
            this.completeNumToday = completeNumToday;
        }

        public String getIconPic() {
            return iconpic;
        }

        public String setIconPic() {
            return iconpic;
        }

        /**
         * Leaves out iconpic and completeNumToday, so logged output does not show picture or
         * today's completion.
         */
        @Override
        public String toString() {
            return "RecommendCourses{" +
                    "recommendcourseid=" + recommendcourseid +
                    ", courseid=" + courseid +
                    ", coursename='" + coursename + '\'' +
                    ", traintimesweekly=" + traintimesweekly +
                    ", completedTrainCountWeekly=" + completedTrainCountWeekly +
                    ", traintype=" + traintype +
                    ", videourl='" + videourl + '\'' +
                    '}';
        }

        /**
         * True only when the count is exactly 1; 0 and 2 both give false.
         */
        public boolean isComplete() {
            return completeNumToday == 1;
        }
    }

}
