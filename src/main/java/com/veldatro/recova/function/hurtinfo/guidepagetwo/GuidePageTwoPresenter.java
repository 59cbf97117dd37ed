/*
 * Connects the guide screen to its model: it starts the list fetch and the sport save, and turns
 * each result into a call on the view. Each request registers a fresh callback in the model's
 * single listener slot, so the callback of the latest request handles whatever response comes
 * back. Results reach the view only while isCanReach() returns true.
 */
package com.veldatro.recova.function.hurtinfo.guidepagetwo;

import android.content.Context;

import com.example.mvplibrary.Callback;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.net.BaseResponse;
import com.veldatro.recova.net.NetCode;

import java.util.List;

class GuidePageTwoPresenter extends PresenterActivityImpl<GuidePageTwoModel, GuidePageTwoView> {

    GuidePageTwoPresenter(Context context, GuidePageTwoView guidePageTwoView) {
        super(context, guidePageTwoView);
    }

    @Override
    public GuidePageTwoModel createModel() {
        return new GuidePageTwoModel();
    }

    public void requestData() {
        getModel().requestData();
        getModel().setOnCallBackListener(new Callback<GuidePageTwoResponse>() {
            @Override
            public void call(GuidePageTwoResponse data, Object... objs) {
                if (isCanReach()) {
                    List<GuidePageTwoResponse.DatasBean> list = data.getDatas();
                    // A null list is ignored, which leaves the grid as it was.
                    if (list != null)
                        getView().notifyData(list);
                }
            }

            @Override
            public void error(String msg) {
                if (isCanReach())
                    getView().showMessage(msg);
            }
        });
    }

    void setFavouriteSport(int sportId) {
        // -1 is the adapter's marker for no selection.
        if (sportId == -1) {
            getView().showMessage(App.getStr(R.string.text_please_select_asport));
        } else {
            getModel().setFavouriteSport(sportId);
            getModel().setOnCallBackListener(new Callback<BaseResponse>() {
                @Override
                public void call(BaseResponse data, Object... objs) {
                    if (isCanReach()) {
                        int status = data.getStatus();
                        String msg = data.getMsg();
                        // A status equal to NetCode.STATE_0 shows the server message and stays on
                        // the page; any other status moves on with nextStep.
                        if (status == NetCode.STATE_0)
                            getView().showMessage(msg);
                        else
                            getView().nextStep();
                    }
                }

                @Override
                public void error(String msg) {
                    // Network and empty-body errors arrive here as the model's failure text.
                    if (isCanReach())
                        getView().showMessage(msg);
                }
            });
        }
    }
}
