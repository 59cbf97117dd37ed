/*
 * View contract for the first guide page. The presenter calls all three methods together, each
 * with the values for the first and the second choice.
 */
package com.veldatro.recova.function.hurtinfo.guidepageone;

import com.example.mvplibrary.zview.base.BaseView;

interface GuidePageOneView extends BaseView {
    void showDes(String des1, String des2);

    void showPic(String picURL1, String picURL2);

    void showMenuName(String menuName1, String menuName2);
}
