/*
 * Drives the position-selection screen: it asks the model for the menu, shows a loading dialog,
 * and registers a callback that turns the reply into view updates. Each callback first checks
 * isCanReach and changes nothing when it is false. A reply with a menu hides the dialog, may show
 * a guide video and the next-step control, and passes the list to the view; a reply without one,
 * or an error, hides the dialog and shows a message.
 */
package com.veldatro.recova.function.hurtinfo.hurtposition;

import android.content.Context;
import android.text.TextUtils;

import com.example.mvplibrary.Callback;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.utils.downloadutil.CommonDataBean;

import java.util.List;

/**
 * 部位 选择
 */
class HurtPositionPresenter extends PresenterActivityImpl<HurtPositionModel, HurtPositionView> {
    /**
     * Kept for the screen's lifetime and handed out by getCommonBean; nothing in this class fills
     * it.
     */
    private CommonDataBean commonBean = new CommonDataBean();//创建  公用实体bean对象

    HurtPositionPresenter(Context context, HurtPositionView view) {
        super(context, view);
    }

    @Override
    public HurtPositionModel createModel() {
        return new HurtPositionModel();
    }

    /**
     * 请求伤患部位列表并交给界面显示
     */

    void requestListData() {
        getModel().requestListData(getContext());
        getView().showDialog(null);
        getModel().setOnCallBackListener(new Callback<HurtPositionResponse>() {
            @Override
            public void call(HurtPositionResponse response, Object... args) {
                List<HurtPositionResponse.PositionMenuBean> data = response.getPositionMenu();
                if (data!=null){
                    if (!isCanReach()){
                        return;
                    }
                    getView().hideDialog();
                    String videoUrl = response.getVideoUrl();
                    // The video and the next-step control appear only when videoUrl is non-empty;
                    // a videoUrl of "a.mp4" becomes SERVER_PIC + "a.mp4".
                    if (!TextUtils.isEmpty(videoUrl)){
                        String url=AppConfig.SERVER_PIC+videoUrl;
                        getView().showGiudeVideo(url);
                        getView().setNextStepVisible();
                    }
                    // The list goes to the view even when it is empty.
                    getView().notify(data);
                } else if (isCanReach()) {
                    // Without a menu the dialog is hidden and the server's message, if any, shown.
                    getView().hideDialog();
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        getView().showMessage(response.getMsg());
                    }
                }
            }

            @Override
            public void error(String msg) {
                if (!isCanReach()){
                    return;
                }
                getView().hideDialog();
                getView().showMessage(msg);
            }
        });
    }

    CommonDataBean getCommonBean() {
        return commonBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
