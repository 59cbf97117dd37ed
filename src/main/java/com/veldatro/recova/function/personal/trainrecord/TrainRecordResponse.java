/*
 * One page of the user's training records as the server returns it: the paging numbers start,
 * count and total, plus that page's records. Each record has a completion time string, a course
 * name and a duration.
 */
package com.veldatro.recova.function.personal.trainrecord;

import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

import java.util.List;

/**
 * 训练记录（分页）
 */
@Keep
public class TrainRecordResponse extends BaseResponse {

    /**
     * start, count and total are copied from the JSON without any checks, and each reads 0 when
     * its key is absent. Nothing in this class keeps start plus the number of loaded items within
     * total.
     */
    private int start;
    private int count;
    private int total;
    /**
     * Null when the page has no datas field, so check it before iterating or using its size.
     */
    private List<DatasBean> datas;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    @Keep
    public static class DatasBean {

        /**
         * completiontime : 完成时间
         * courseName : 课程名称
         * timeLen : 训练时长（秒）
         */

        private String completiontime;
        private String courseName;
        /**
         * Declared as float, so a duration with a fraction, such as 90.5, parses without loss. It
         * reads 0 when the key is missing.
         */
        private float timeLen;

        public String getCompletiontime() {
            return completiontime;
        }

        public void setCompletiontime(String completiontime) {
            this.completiontime = completiontime;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public float getTimeLen() {
            return timeLen;
        }

        public void setTimeLen(float timeLen) {
            this.timeLen = timeLen;
        }
    }
}
