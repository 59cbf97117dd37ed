/*
 * Loads the injury-info question list for one body position and later submits the collected
 * answers so the server can build a statistics image. The CommonDataBean passed in through
 * setCommonBean is the shared state: its request data supplies the position and menu ids for
 * loading, and its answer map, parent id and child id are sent by getResolveStastics. setFlag has
 * to come before requestData, since flag picks which model request and which callback slot are
 * used. Each request shows a dialog and hands its result to the view only when isCanReach()
 * returns true, while isBuilding tracks whether an image build is in flight.
 */
package com.veldatro.recova.function.hurtinfo.hurtinfoinput;

import android.content.Context;
import android.text.TextUtils;

import com.example.mvplibrary.Callback;
import com.example.mvplibrary.utils.UserEvent;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.net.BaseResponse;
import com.veldatro.recova.utils.downloadutil.CommonDataBean;
import com.veldatro.recova.net.NetCode;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class HurtInfoInputPresenter extends PresenterActivityImpl<HurtInfoInputModel, HurtInfoInputView> {


    private CommonDataBean commonBean;  //提交的数据，每次提交结果时，将本次提交的数据保存至该bean
    /**
     * Zero by default, so requestData uses the two-id request unless setFlag(1) was called first.
     */
    private int flag;
    private boolean isBuilding;  //是否正在生成图像

    HurtInfoInputPresenter(Context context, HurtInfoInputView view) {
        super(context, view);
    }

    @Override
    public HurtInfoInputModel createModel() {
        return new HurtInfoInputModel();
    }


    /**
     * The flag picks the request. A value of 1 goes through requestDataByPosition, which sends only the
     * position id. Any other value also sends AMenuId. If no commonBean was set, both ids are sent
     * as 0.
     */
    public void requestData() {

        if (flag == 1) {
            requestDataByPosition();
        } else {
            int positionId = 0;
            int AMenuId = 0;
            if (commonBean != null) {
                positionId = commonBean.getRequestData().getPositionId();
                AMenuId = commonBean.getRequestData().getAMenuId();
            }
            getModel().requestData(getContext(), positionId, AMenuId);
            getView().showDialog(null);
            // getResolveStastics registers on this same setOnCallBackListener slot, whereas the
            // position-only request uses setOnSecondCallBackListener.
            getModel().setOnCallBackListener(new Callback<HurtInfoInputResponse>() {
                @Override
                public void call(HurtInfoInputResponse response, Object... args) {
                    List<HurtInfoInputResponse.DatasBean> datas = response.getDatas();
                    // The dialog is hidden before the isCanReach check, so it is dismissed even
                    // when the view is not updated.
                    getView().hideDialog();

                    if (isCanReach()) {
                        String viderUrl = response.getVideoUrl();  //引导视频
                        if (!TextUtils.isEmpty(viderUrl)) {
                            // The response carries a path relative to AppConfig.SERVER_PIC, so
                            // "v/1.mp4" becomes SERVER_PIC + "v/1.mp4"; a null or empty path shows
                            // no video at all.
                            viderUrl = AppConfig.SERVER_PIC + viderUrl;
                            getView().showGuideVideo(viderUrl);
                        }
                        getView().notify(datas);
                        getView().setSureBtnVisible();
                    }
                }

                @Override
                public void error(String msg) {
                    getView().hideDialog();
                    if (isCanReach()) {
                        getView().showMessage(msg);
                    }
                }
            });
        }

    }

    /**
     * Loads the list by position id alone, taken from commonBean or 0 when it is unset; unlike
     * requestData, both hideDialog calls here sit inside the isCanReach check.
     */
    private void requestDataByPosition() {
        int positionId = 0;
        if (commonBean != null) {
            positionId = commonBean.getRequestData().getPositionId();
        }
        getModel().requestDataByPosition(getContext(), positionId);
        getView().showDialog(null);
        getModel().setOnSecondCallBackListener(new Callback<HurtInfoInputResponse>() {
            @Override
            public void call(HurtInfoInputResponse response, Object... args) {
                List<HurtInfoInputResponse.DatasBean> datas = response.getDatas();

                if (isCanReach()) {
                    getView().hideDialog();
                    String viderUrl = response.getVideoUrl();  //引导视频
                    if (!TextUtils.isEmpty(viderUrl)) {
                        viderUrl = AppConfig.SERVER_PIC + viderUrl;
                        getView().showGuideVideo(viderUrl);
                    }
                    getView().notify(datas);
                    getView().setSureBtnVisible();
                }
            }

            @Override
            public void error(String msg) {
                if (isCanReach()) {
                    getView().showMessage(msg);
                    getView().hideDialog();
                }
            }
        });
    }

    //传入当前bean
    void setCommonBean(CommonDataBean commonBean) {
        this.commonBean = commonBean;
    }

    /**
     * Copies each answer into commonBean's map with the integer key turned into its decimal
     * string, so {3=1} is stored as "3" to 1 and a later answer for the same key replaces the
     * earlier one. setCommonBean must have been called before this.
     */
    public void setMap(Map<Integer, Integer> map) {
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            int key = entry.getKey();
            int value = entry.getValue();
            commonBean.getMap().put(String.valueOf(key), value);
        }
    }

    //保存答案，生成图像
    void getResolveStastics() {
        setIsBuilding(true);
        getView().showLoadingViewState(true);
        JSONObject jsonObject = new JSONObject(commonBean.getMap());
        String jsonStr = jsonObject.toString();
        getModel().getResolveStastics(getContext(), jsonStr, commonBean.getParentId(), commonBean.getChildId());
        getView().showDialog(null);
        getModel().setOnCallBackListener(new Callback<BaseResponse>() {
            @Override
            public void call(BaseResponse response, Object... args) {
                getView().hideDialog();
                setIsBuilding(false);
                getView().showLoadingViewState(false);

                int status = response.getStatus();
                String msg = response.getMsg();
                // Any status other than NetCode.STATE_1 counts as failure, and its message is
                // shown only when it is non-empty.
                if (status == NetCode.STATE_1) {  //成功生成图像

                    //通知我的图像，进行刷新
                    EventBus.getDefault().post(new UserEvent(1));
                    getView().showMessage(getContext().getResources().getString(R.string.text_stastic_has_build));
                    getView().buildStasticSuccess();
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        getView().showMessage(msg);
                    }
                }

            }

            @Override
            public void error(String msg) {
                getView().hideDialog();
                setIsBuilding(false);
                getView().showLoadingViewState(false);
                getView().showMessage(msg);
            }
        });
    }



    private void setIsBuilding(boolean isBuilding) {
        this.isBuilding = isBuilding;
    }

    /**
     * True from the start of getResolveStastics until its success or error callback runs.
     */
    boolean isBuilding() {
        return isBuilding;
    }

    /**
     * Set this before requestData. Only the value 1 selects requestDataByPosition.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }
}
