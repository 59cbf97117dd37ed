/*
 * The response for the second guide page: the list of sports a user can pick. Each entry carries
 * an id, a name and two icon paths, one for the unselected state and one for the selected state.
 */
package com.veldatro.recova.function.hurtinfo.guidepagetwo;

import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

import java.util.List;

/**
 * 引导页二：喜欢的运动列表
 */
@Keep
public class GuidePageTwoResponse extends BaseResponse {

    /**
     * Null when the JSON has no datas field.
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
         * guideMenuId : 运动 id
         * menuName : 运动名称
         * iconPic : 未选中图片
         * iconPicSelected : 选中图片
         */

        private int guideMenuId;
        /**
         * guideMenuId is an int, so it reads 0 when the key is missing from the JSON.
         */
        private String menuName;
        private String iconPic;
        private String iconPicSelected;
        /**
         * 是否选中，只在界面上使用，不参与解析。
         */
        transient boolean hasSelected;

        public int getGuideMenuId() {
            return guideMenuId;
        }

        public void setGuideMenuId(int guideMenuId) {
            this.guideMenuId = guideMenuId;
        }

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

        public String getIconPicSelected() {
            return iconPicSelected;
        }

        public void setIconPicSelected(String iconPicSelected) {
            this.iconPicSelected = iconPicSelected;
        }
    }
}
