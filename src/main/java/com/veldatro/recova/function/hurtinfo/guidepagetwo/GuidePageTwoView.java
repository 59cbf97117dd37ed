/*
 * Calls the presenter makes on the screen: show the sport list, then move on.
 */
package com.veldatro.recova.function.hurtinfo.guidepagetwo;

import com.example.mvplibrary.zview.base.BaseView;

import java.util.List;

interface GuidePageTwoView extends BaseView {
    void notifyData(List<GuidePageTwoResponse.DatasBean> list);

    void nextStep();
}
