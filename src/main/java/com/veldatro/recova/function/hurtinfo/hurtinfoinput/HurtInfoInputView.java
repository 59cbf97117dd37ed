/*
 * Callbacks HurtInfoInputPresenter uses to show the guide video, fill the list, reveal the confirm
 * button, toggle loading and report a built image.
 */
package com.veldatro.recova.function.hurtinfo.hurtinfoinput;

import com.example.mvplibrary.zview.base.BaseView;

import java.util.List;

interface HurtInfoInputView extends BaseView {
    void showGuideVideo(String videoUrl);
    void notify(List<HurtInfoInputResponse.DatasBean> datas);
    void setSureBtnVisible();   //显示确定按钮
    void showLoadingViewState(boolean state);
    void buildStasticSuccess();

}
