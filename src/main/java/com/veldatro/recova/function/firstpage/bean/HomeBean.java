/*
 * Data for the home page, as one response object that extends BaseResponse. It holds the
 * common-injury title and list, the recommended strengthen courses, this week's training totals
 * and per-type counts, this week's courses, and the per-day plans. Nested classes give the shape
 * of each list item, and WeekPlans in turn holds a list of RecommendCourses. Everything is plain
 * get/set state with no checks, so nulls, empty lists and any int values pass through unchanged.
 * The holders in this package read the lists straight from these getters.
 */
package com.veldatro.recova.function.firstpage.bean;

import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

import java.util.List;

@Keep
public class HomeBean extends BaseResponse {

    /**
     * 推荐的常见损伤的标题
     */
    private String commonInjuriesTitle;

    /**
     * 首页样式
     */
    private int indexStyle;
    /**
     * 推荐的常见损伤
     */
    private List<CommonInjuries> commonInjuries;
    /**
     * 推荐的训练
     */
    private List<RecommendStrengthenCourses> recommendStrengthenCourses;
    /**
     * 本周训练总时长
     */
    private int trainingTimeLen;
    /**
     * 本周训练进度
     */
    private int trainingProgress;
    /**
     * 本周稳定训练次数
     */
    private int stabilityTrainingTimes;
    /**
     * 本周力量训练次数
     */
    private int strengthTrainingTimes;
    /**
     * 本周牵引训练次数
     */
    private int tractionTrainingTimes;
    /**
     * 本周推荐训练
     */
    private List<MyTrainingCourses> thisWeekCourses;
    /**
     * 本周计划课程
     */
    private List<WeekPlans> thisWeekPlans;


    public String getCommonInjuriesTitle() {
        return commonInjuriesTitle;
    }

    public void setCommonInjuriesTitle(String commonInjuriesTitle) {
        this.commonInjuriesTitle = commonInjuriesTitle;
    }

    public int getIndexStyle() {
        return indexStyle;
    }

    public void setIndexStyle(int indexStyle) {
        this.indexStyle = indexStyle;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     * CommonDamageHolder treats a null list and an empty list alike: it keeps whatever rows it
     * showed before.
     */
    public List<CommonInjuries> getCommonInjuries() {
        return commonInjuries;
    }

    public void setCommonInjuries(List<CommonInjuries> commonInjuries) {
        this.commonInjuries = commonInjuries;
    }

    /**
     * CoursesHolder.onBindStrengthenViewHolder indexes into this list by adapter position; a null
     * list or an out-of-range position binds nothing.
     */
    public List<RecommendStrengthenCourses> getRecommendStrengthenCourses() {
        return recommendStrengthenCourses;
    }

    public void setRecommendStrengthenCourses(List<RecommendStrengthenCourses> recommendStrengthenCourses) {
        this.recommendStrengthenCourses = recommendStrengthenCourses;
    }

    public int getTrainingTimeLen() {
        return trainingTimeLen;
    }

    public void setTrainingTimeLen(int trainingTimeLen) {
        this.trainingTimeLen = trainingTimeLen;
    }

    public int getTrainingProgress() {
        return trainingProgress;
    }

    public void setTrainingProgress(int trainingProgress) {
        this.trainingProgress = trainingProgress;
    }

    public int getStabilityTrainingTimes() {
        return stabilityTrainingTimes;
    }

    public void setStabilityTrainingTimes(int stabilityTrainingTimes) {
        this.stabilityTrainingTimes = stabilityTrainingTimes;
    }

    public int getStrengthTrainingTimes() {
        return strengthTrainingTimes;
    }

    public void setStrengthTrainingTimes(int strengthTrainingTimes) {
        this.strengthTrainingTimes = strengthTrainingTimes;
    }

    public int getTractionTrainingTimes() {
        return tractionTrainingTimes;
    }

    public void setTractionTrainingTimes(int tractionTrainingTimes) {
        this.tractionTrainingTimes = tractionTrainingTimes;
    }

    /**
     * Items use the top-level MyTrainingCourses type, not a nested one;
     * CoursesHolder.onBindViewHolder binds them and switches the card layout on the expert URL.
     */
    public List<MyTrainingCourses> getThisWeekCourses() {
        return thisWeekCourses;
    }

    public void setThisWeekCourses(List<MyTrainingCourses> thisWeekCourses) {
        this.thisWeekCourses = thisWeekCourses;
    }

    public List<WeekPlans> getThisWeekPlans() {
        return thisWeekPlans;
    }

    public void setThisWeekPlans(List<WeekPlans> thisWeekPlans) {
        this.thisWeekPlans = thisWeekPlans;
    }


    /**
     * One tile in CommonDamageHolder's horizontal list: name becomes the label, pic is loaded into
     * the icon, and contentUrl is kept as the tile's tag and passed on when the tile is tapped.
     */
    @Keep
    public static class CommonInjuries {

        private String des;
        private String name;
        private int commonInjuryId;
        private String pic;
        private String contentUrl;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getCommonInjuryId() {
            return commonInjuryId;
        }

        public void setCommonInjuryId(int commonInjuryId) {
            this.commonInjuryId = commonInjuryId;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

    }

    /**
     * One day of the week plan: the date stays as text and is not parsed here, and it is paired
     * with that day's list of RecommendCourses.
     */
    @Keep
    public static class WeekPlans {
        private String dateStr;
        private List<RecommendCourses> recommendCourses;

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public List<RecommendCourses> getRecommendCourses() {
            return recommendCourses;
        }

        public void setRecommendCourses(List<RecommendCourses> recommendCourses) {
            this.recommendCourses = recommendCourses;
        }

    }

    /**
     * 主推训练（首页部分）
     */
    @Keep
    public class RecommendStrengthenCourses {

        /**
         * 课程ID
         */
        private int courseid;
        /**
         * 课程名称
         */
        private String coursename;

        /**
         * 训练时长（秒）
         */
        private float timelen;
        /**
         * 已训练次数
         */
        private int completedTotleTrainCount;

        /**
         * 课程封面图
         */
        private String pic;

        /**
         * 专家解读html url
         */
        private String expertsInterpretUrl;

        /**
         * RecommendStrengthenCourses is an inner, non-static class, so each instance holds a
         * reference to an enclosing HomeBean and can only be created through one.
         */
        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        /**
         * The value is in seconds, as a float. CoursesHolder divides by 60 and rounds to the
         * nearest minute: 90 gives 2 and 70 gives 1.
         */
        public float getTimelen() {
            return timelen;
        }

        public void setTimelen(float timelen) {
            this.timelen = timelen;
        }

        public int getCompletedTotleTrainCount() {
            return completedTotleTrainCount;
        }

        public void setCompletedTotleTrainCount(int completedTotleTrainCount) {
            this.completedTotleTrainCount = completedTotleTrainCount;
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

    /**
     * One course inside a day plan. It carries a weekly target (traintimesweekly) next to the
     * weekly count done so far; nothing here checks that the count stays at or below the target.
     */
    @Keep
    public static class RecommendCourses {


        /**
         * 推荐id
         */
        private int recommendcourseid;
        /**
         * 课程id
         */
        private int courseid;
        /**
         * 课程名
         */
        private String coursename;

        /**
         * 每周训练次数
         */
        private int traintimesweekly;

        /**
         * 每周已训练次数
         */
        private int completedTrainCountWeekly;
        /**
         * 课程类型
         */
        private int traintype;

        private String videourl;
        /**
         * 今天训练完成次数 1为已完成
         */
        private int completeNumToday;
        /**
         * 课程的IconPic
         */

        private String iconpic;

        public int getRecommendcourseid() {
            return recommendcourseid;
        }

        public void setRecommendcourseid(int recommendcourseid) {
            this.recommendcourseid = recommendcourseid;
        }

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public int getTraintimesweekly() {
            return traintimesweekly;
        }

        public void setTraintimesweekly(int traintimesweekly) {
            this.traintimesweekly = traintimesweekly;
        }

        public int getCompletedTrainCountWeekly() {
            return completedTrainCountWeekly;
        }

        public void setCompletedTrainCountWeekly(int completedTrainCountWeekly) {
            this.completedTrainCountWeekly = completedTrainCountWeekly;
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

        /**
         * Lists every field except iconpic. String fields are wrapped in single quotes, and a null
         * prints as null.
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
                    ", completeNumToday=" + completeNumToday +
                    '}';
        }

        /**
         * Only the exact value 1 counts as done: 0, 2 and negatives all give false.
         */
        public boolean isComplete() {
            return this.completeNumToday == 1;
        }

        public String getIconPic() {
            return iconpic;
        }

        public String setIconPic() {
            return iconpic;
        }
    }
}
