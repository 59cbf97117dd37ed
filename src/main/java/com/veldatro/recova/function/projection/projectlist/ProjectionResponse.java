/*
 * The list of course types, each with an id, a display name and a background picture path, next to
 * the inherited status and msg.
 */
package com.veldatro.recova.function.projection.projectlist;

import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

import java.util.List;

/**
 * 课程类型列表
 */
@Keep
public class ProjectionResponse extends BaseResponse {

    /**
     * Null when the response has no datas field.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    @Keep
    public static class DatasBean {

        /**
         * coursetypeid : 课程类型 id
         * typename : 类型名称
         * pic : 背景图
         */

        private int coursetypeid;
        private String typename;
        private String pic;

        public int getCoursetypeid() {
            return coursetypeid;
        }

        public void setCoursetypeid(int coursetypeid) {
            this.coursetypeid = coursetypeid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
