/*
 * Holds the parsed menu reply: a list of top-level positions, each carrying its own list of child
 * positions in BMenu. Both bean levels carry the same five fields, but only the top level nests
 * further. @Keep stops code shrinking from removing or renaming these classes, whose field names
 * mirror the keys in the reply shape noted on each bean.
 */
package com.veldatro.recova.function.hurtinfo.hurtposition;

import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

import java.util.List;

/**
 * 伤患部位列表展示
 */
@Keep
public class HurtPositionResponse extends BaseResponse {
    /**
     * When this is null the presenter shows the reply's message instead of a list.
     */
    private List<PositionMenuBean> positionMenu;

    /**
     * Package-private, unlike the setter, so only classes in this package read it.
     */
    List<PositionMenuBean> getPositionMenu() {
        return positionMenu;
    }

    public void setPositionMenu(List<PositionMenuBean> positionMenu) {
        this.positionMenu = positionMenu;
    }

    /**
     * One group row: its name and icon fill the group header, and BMenu supplies the child rows.
     */
    @Keep
    static class PositionMenuBean {
        /**
         * positionid : 0
         * positionname : string
         * parentpositionid : 0
         * iconurl : string
         * istestpage : 0
         * BMenu : [{"positionid":0,"positionname":"string","parentpositionid":0,"iconurl":"string","istestpage":0}]
         */

        private int positionid;
        /**
         * Used as the group header text.
         */
        private String positionname;
        private int parentpositionid;
        /**
         * Relative path; the adapter adds the AppConfig.SERVER_PIC prefix before loading it.
         */
        private String iconurl;
        private int istestpage;
        /**
         * Capitalized to match the BMenu key; the adapter reads its size for every group without a
         * null check, so each group needs a list, even an empty one.
         */
        private List<BMenuBean> BMenu;

        public int getPositionid() {
            return positionid;
        }

        public void setPositionid(int positionid) {
            this.positionid = positionid;
        }

        String getPositionname() {
            return positionname;
        }

        public void setPositionname(String positionname) {
            this.positionname = positionname;
        }

        public int getParentpositionid() {
            return parentpositionid;
        }

        public void setParentpositionid(int parentpositionid) {
            this.parentpositionid = parentpositionid;
        }

        String getIconurl() {
            return iconurl;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }

        public int getIstestpage() {
            return istestpage;
        }

        public void setIstestpage(int istestpage) {
            this.istestpage = istestpage;
        }

        List<BMenuBean> getBMenu() {
            return BMenu;
        }

        public void setBMenu(List<BMenuBean> BMenu) {
            this.BMenu = BMenu;
        }

        /**
         * One child row in the adapter; getSelectItem returns the bean whose row is checked.
         */
        @Keep
        static class BMenuBean {
            /**
             * positionid : 0
             * positionname : string
             * parentpositionid : 0
             * iconurl : string
             * istestpage : 0
             */

            private int positionid;
            private String positionname;
            private int parentpositionid;
            private String iconurl;
            private int istestpage;

            int getPositionid() {
                return positionid;
            }

            public void setPositionid(int positionid) {
                this.positionid = positionid;
            }

            String getPositionname() {
                return positionname;
            }

            public void setPositionname(String positionname) {
                this.positionname = positionname;
            }

            int getParentpositionid() {
                return parentpositionid;
            }

            public void setParentpositionid(int parentpositionid) {
                this.parentpositionid = parentpositionid;
            }

            /**
             * Also relative; the adapter prefixes it the same way as the group icon.
             */
            String getIconurl() {
                return iconurl;
            }

            public void setIconurl(String iconurl) {
                this.iconurl = iconurl;
            }

            int getIstestpage() {
                return istestpage;
            }

            public void setIstestpage(int istestpage) {
                this.istestpage = istestpage;
            }
        }
    }
}
