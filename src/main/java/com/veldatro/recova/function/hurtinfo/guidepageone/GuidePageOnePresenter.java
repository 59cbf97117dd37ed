/*
 * Links the guide screen to its model. requestData first installs a callback and then starts the
 * fetch. Results reach the view only while isCanReach() is true. A successful response is split
 * into two items whose descriptions, pictures and menu names are passed to the view in pairs, and
 * an error string is shown as a message.
 */
package com.veldatro.recova.function.hurtinfo.guidepageone;

import android.content.Context;

import com.example.mvplibrary.Callback;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;

import java.util.List;

class GuidePageOnePresenter extends PresenterActivityImpl<GuidePageOneModel, GuidePageOneView> {
    GuidePageOnePresenter(Context mContext, GuidePageOneView mainView) {
        super(mContext, mainView);
    }

    @Override
    public GuidePageOneModel createModel() {
        return new GuidePageOneModel();
    }

    public void requestData() {
        // The listener is installed before the request starts, so it is in place when the
        // asynchronous response arrives.
        getModel().setOnCallBackListener(new Callback<GuidePageOneResponse>() {
            @Override
            public void call(GuidePageOneResponse data, Object... args) {
                if (isCanReach()) {
                    List<GuidePageOneResponse.DatasBean> list = data.getDatas();
                    // A null list is dropped silently, with no message to the user.
                    if (list != null) {
                        dealData(list);
                    }

                }

            }

            @Override
            public void error(String message) {
                if (isCanReach()) {
                    getView().showMessage(message);
                }
            }
        });
        getModel().requestData();
    }

    private void dealData(List<GuidePageOneResponse.DatasBean> list) {
        // Needs at least two items: with zero or one nothing is shown, and items after the second
        // are ignored. Item 0 feeds the first slot of each view call and item 1 the second.
        if (list.size() > 1) {
            GuidePageOneResponse.DatasBean bean1 = list.get(0);
            String picURL1 = bean1.getIconPic();
            String menuName1 = bean1.getMenuName();
            String des1 = bean1.getDes();
            GuidePageOneResponse.DatasBean bean2 = list.get(1);
            String picURL2 = bean2.getIconPic();
            String menuName2 = bean2.getMenuName();
            String des2 = bean2.getDes();
            getView().showDes(des1, des2);
            getView().showPic(picURL1, picURL2);
            getView().showMenuName(menuName1, menuName2);
        }
    }


}
