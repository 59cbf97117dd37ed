/*
 * Holds the parsed reply to the injury-info list request: the paging counters count, start and
 * total, plus the datas list that the presenter passes to the view unchanged. Each DatasBean is
 * one menu entry with help text and picture, guide and test video fields, and a nested Bmenu list
 * of BmenuBean children that repeat the menu fields without the help and video ones. The guide
 * video URL the presenter reads comes from BaseResponse, since this class declares no such field.
 * @Keep on all three classes tells the Android shrinker to keep them and their members, so the
 * names stay exactly as written.
 */
package com.veldatro.recova.function.hurtinfo.hurtinfoinput;

import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

import java.util.List;

@Keep
public class HurtInfoInputResponse extends BaseResponse {

    private int count;

    private int start;

    private int total;

    /**
     * Stays null until setDatas is called; the presenter passes whatever it holds, null included,
     * straight to view.notify.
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

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * An entry's own menu fields (injuryinfomenuid, menuname, parentmenuid, positionid, pageindex,
     * continuetest, istestpage) match BmenuBean's, so a parent and its children can be read the
     * same way.
     */
    @Keep
    public static class DatasBean {

        private int help;
        private String helpWords;
        private String helpPic;
        private String guidevideo;
        private String testvideopic;
        private int injuryinfomenuid;
        private String menuname;
        private int parentmenuid;
        private int positionid;
        private String testvideourl;
        private int pageindex;
        private int continuetest;
        private int istestpage;
        /**
         * Child entries of this menu item; null until setBmenu is called.
         */
        private List<BmenuBean> Bmenu;

        public int getHelp() {
            return help;
        }

        public void setHelp(int help) {
            this.help = help;
        }

        public String getHelpWords() {
            return helpWords;
        }

        public void setHelpWords(String helpWords) {
            this.helpWords = helpWords;
        }

        public String getHelpPic() {
            return helpPic;
        }

        public void setHelpPic(String helpPic) {
            this.helpPic = helpPic;
        }

        public String getGuidevideo() {
            return guidevideo;
        }

        public void setGuidevideo(String guidevideo) {
            this.guidevideo = guidevideo;
        }

        public String getTestvideopic() {
            return testvideopic;
        }

        public void setTestvideopic(String testvideopic) {
            this.testvideopic = testvideopic;
        }

        public int getInjuryinfomenuid() {
            return injuryinfomenuid;
        }

        public void setInjuryinfomenuid(int injuryinfomenuid) {
            this.injuryinfomenuid = injuryinfomenuid;
        }

        /**
         * Like getBmenu, this getter is package-private, so only code in the hurtinfoinput package
         * can read it, while the matching setter is public.
         */
        String getMenuname() {
            return menuname;
        }

        public void setMenuname(String menuname) {
            this.menuname = menuname;
        }

        public int getParentmenuid() {
            return parentmenuid;
        }

        public void setParentmenuid(int parentmenuid) {
            this.parentmenuid = parentmenuid;
        }

        public int getPositionid() {
            return positionid;
        }

        public void setPositionid(int positionid) {
            this.positionid = positionid;
        }

        public String getTestvideourl() {
            return testvideourl;
        }

        public void setTestvideourl(String testvideourl) {
            this.testvideourl = testvideourl;
        }

        public int getPageindex() {
            return pageindex;
        }

        public void setPageindex(int pageindex) {
            this.pageindex = pageindex;
        }

        public int getContinuetest() {
            return continuetest;
        }

        public void setContinuetest(int continuetest) {
            this.continuetest = continuetest;
        }

        public int getIstestpage() {
            return istestpage;
        }

        public void setIstestpage(int istestpage) {
            this.istestpage = istestpage;
        }

        List<BmenuBean> getBmenu() {
            return Bmenu;
        }

        public void setBmenu(List<BmenuBean> Bmenu) {
            this.Bmenu = Bmenu;
        }

        /**
         * Package-private, so only code in this package can name the type, yet its setters are
         * public; getInjuryinfomenuid, getMenuname and getParentmenuid are package-private as
         * well.
         */
        @Keep
        static class BmenuBean {

            private int injuryinfomenuid;
            private String menuname;
            private int parentmenuid;
            private int positionid;
            private int pageindex;
            private int continuetest;
            private int istestpage;

            int getInjuryinfomenuid() {
                return injuryinfomenuid;
            }

            public void setInjuryinfomenuid(int injuryinfomenuid) {
                this.injuryinfomenuid = injuryinfomenuid;
            }

            String getMenuname() {
                return menuname;
            }

            public void setMenuname(String menuname) {
                this.menuname = menuname;
            }

            int getParentmenuid() {
                return parentmenuid;
            }

            public void setParentmenuid(int parentmenuid) {
                this.parentmenuid = parentmenuid;
            }

            public int getPositionid() {
                return positionid;
            }

            public void setPositionid(int positionid) {
                this.positionid = positionid;
            }

            public int getPageindex() {
                return pageindex;
            }

            public void setPageindex(int pageindex) {
                this.pageindex = pageindex;
            }

            public int getContinuetest() {
                return continuetest;
            }

            public void setContinuetest(int continuetest) {
                this.continuetest = continuetest;
            }

            public int getIstestpage() {
                return istestpage;
            }

            public void setIstestpage(int istestpage) {
                this.istestpage = istestpage;
            }
        }
    }
}
