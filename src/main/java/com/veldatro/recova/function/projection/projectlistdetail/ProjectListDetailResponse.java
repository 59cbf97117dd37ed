/*
 * Holds one page of the list as sent by the server: the page's offset and item count, a total, and
 * the items as DatasBean objects. ProjectListDetailPresenter reads getStatus, inherited from
 * BaseResponse, and then getDatas, getStart and getCount to move its offset on. Both classes carry
 * @Keep so that code shrinking keeps their fields and accessors under these names.
 */
package com.veldatro.recova.function.projection.projectlistdetail;

import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

import java.util.List;

/**
 * 项目列表详情
 */
@Keep
public class ProjectListDetailResponse extends BaseResponse {


    /**
     * Number of items in this page. The presenter adds it to start to get the next request's
     * offset.
     */
    private int count;
    /**
     * Offset this page began at, as reported by the response.
     */
    private int start;
    private int total;
    /**
     * When the status is NetCode.STATE_1, the presenter calls size() on this list without a null
     * check. A successful response therefore needs a list here, even an empty one.
     */
    private List<DatasBean> datas;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the held list itself, so changes made to it also change this response.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    @Keep
    public static class DatasBean{

        /**
         * smallpic : 课程小图
         * coursename : 作业名称
         * traintype : 训练类型
         * completedTotleTrainCount : 已经完成的训练数量
         */

        private String smallpic;
        private int courseid;
        private String coursename;
        /**
         * Held as a float, so it can carry a fractional value.
         */
        private float timelen;
        private String pic;
        private String videourl;
        private int traintype;
        private String des;
        private String attentions;
        private String gesturewords;
        private String gesturepic;
        private int coursetypeid;
        /**
         * Set and read as a plain int. Nothing here ties it to the page's count or total.
         */
        private int completedTotleTrainCount;

        public String getSmallpic() {
            return smallpic;
        }

        public void setSmallpic(String smallpic) {
            this.smallpic = smallpic;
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

        public float getTimelen() {
            return timelen;
        }

        public void setTimelen(float timelen) {
            this.timelen = timelen;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public int getTraintype() {
            return traintype;
        }

        public void setTraintype(int traintype) {
            this.traintype = traintype;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getAttentions() {
            return attentions;
        }

        public void setAttentions(String attentions) {
            this.attentions = attentions;
        }

        public String getGesturewords() {
            return gesturewords;
        }

        public void setGesturewords(String gesturewords) {
            this.gesturewords = gesturewords;
        }

        public String getGesturepic() {
            return gesturepic;
        }

        public void setGesturepic(String gesturepic) {
            this.gesturepic = gesturepic;
        }

        public int getCoursetypeid() {
            return coursetypeid;
        }

        public void setCoursetypeid(int coursetypeid) {
            this.coursetypeid = coursetypeid;
        }

        public int getCompletedTotleTrainCount() {
            return completedTotleTrainCount;
        }

        public void setCompletedTotleTrainCount(int completedTotleTrainCount) {
            this.completedTotleTrainCount = completedTotleTrainCount;
        }
    }

}
