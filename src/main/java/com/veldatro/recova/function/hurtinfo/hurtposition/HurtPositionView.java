/*
 * Screen callbacks the presenter uses to show the menu list, reveal the next step and play a guide
 * video.
 */
package com.veldatro.recova.function.hurtinfo.hurtposition;

import com.example.mvplibrary.zview.base.BaseView;

import java.util.List;

interface HurtPositionView extends BaseView {

    void notify(List<HurtPositionResponse.PositionMenuBean> data);

    void setNextStepVisible();

    void showGiudeVideo(String videoUrl);
}
