/*
 * The response for the first guide page: a list of menu entries, each with a name, an icon path
 * and a description, next to the inherited status and msg. @Keep stops code shrinking from
 * renaming these fields, which have to match the JSON keys.
 */
package com.veldatro.recova.function.hurtinfo.guidepageone;

import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

import java.util.List;

/**
 * 引导页一（有伤痛 / 无伤痛）菜单。第 0 项为有伤痛，第 1 项为无伤痛。
 */
@Keep
public class GuidePageOneResponse extends BaseResponse {

    /**
     * Null when the JSON has no datas field. Code that reads entries 0 and 1 needs at least two
     * items here.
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
         * menuName : 菜单名称
         * iconPic : 图片（相对 SERVER_PIC 的路径）
         * des : 描述
         */

        private String menuName;
        private String iconPic;
        /**
         * Plain text from the server, copied as it comes; it may be null.
         */
        private String des;

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getIconPic() {
            return iconPic;
        }

        public void setIconPic(String iconPic) {
            this.iconPic = iconPic;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
