/*
 * Holds a parsed response made of three int counters and a list of DatasBean entries. Each
 * DatasBean carries ids, flag ints, a menu name, media URL strings and a list of BmenuBean
 * children, which have the same id and flag fields but no media. Every class is Serializable and
 * marked @Keep, so a shrinker leaves the classes and their field names as written. Values go in
 * only through setters and come out only through getters, and nothing is checked or derived on the
 * way.
 */
package com.veldatro.recova.function.hurtinfo.hurttest;

import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

import java.io.Serializable;
import java.util.List;

@Keep
public class HurtTestResponse extends BaseResponse implements Serializable {

    /**
     * Int fields that are never set stay 0, and reference fields stay null, so a caller that reads
     * datas must handle null.
     */
    private int count;
    private int start;
    private int total;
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
     * Returns the stored list itself rather than a copy, so any change made through it also
     * changes this response.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * The getters for the string fields and for Bmenu are package-private, so only classes in the
     * hurttest package can read them. Every setter is public.
     */
    @Keep
    public static class DatasBean implements Serializable {

        private int injuryinfomenuid;
        private String menuname;
        private String testvideourl;
        private String testvideopic;
        private String guidevideo;
        private int parentmenuid;
        private int positionid;
        private int pageindex;
        private int continuetest;
        private int istestpage;
        private List<BmenuBean> Bmenu;

        String getGuidevideo() {
            return guidevideo;
        }

        public void setGuidevideo(String guidevideo) {
            this.guidevideo = guidevideo;
        }

        String getTestvideopic() {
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

        String getTestvideourl() {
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
         * The class itself is package-private, so code outside hurttest cannot name the type even
         * though its setters are public. Only some of its getters are public.
         */
        @Keep
        static class BmenuBean implements Serializable {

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

            int getIstestpage() {
                return istestpage;
            }

            public void setIstestpage(int istestpage) {
                this.istestpage = istestpage;
            }
        }
    }
}
