/*
 * Loads home data, decides how the view shows it and routes the plan button. It registers on the
 * EventBus when constructed, unregisters in onDestroy, and reloads on user events of type 0 or 1.
 * The last received bean is kept so the button handler can branch on its indexStyle. Until a bean
 * arrives, the button does nothing.
 */
package com.veldatro.recova.function.firstpage;

import android.content.Context;
import android.view.View;

import com.example.mvplibrary.utils.UserEvent;
import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.function.firstpage.bean.HomeBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class FirstPagePresenter extends FirstPageContract.Presenter {

    /**
     * Latest bean from onNext, kept even when its status is negative.
     */
    private HomeBean mHomeBean;

    FirstPagePresenter(Context context, FirstPageContract.View view) {
        super(context, view);
        EventBus.getDefault().register(this);
        getData();
    }

    /*事件类型为 0 或 1 时重新加载并回到顶部*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent e) {
        if(e.eventType == 0 || e.eventType == 1){
            getData();
            // Scrolls at once, before the reload's new data arrives.
            getView().scrollToPosition(0);
        }
    }

    @Override
    void getData() {
        // The subscription is added to mRxManager, which the base presenter owns.
        mRxManager.add(
                getModel().getData()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<HomeBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e("获取首页数据错误 ： %s", e.toString());
                                e.printStackTrace();
                                // The error message is shown only while the view's activity is
                                // active.
                                if (getView().isActive(getView().getActivity())){
                                    getView().showMessage(App.getStr(R.string.to_get_the_data_error));
                                }
                            }

                            @Override
                            public void onNext(HomeBean homeBean) {
                                mHomeBean = homeBean;
                                // A non-negative status is rendered. A negative status with
                                // indexStyle -1 prompts for injury information, and any other
                                // negative status only shows the server's message.
                                if (homeBean.getStatus() >= 0) {
                                    getView().showFirstPage(homeBean);
                                }else { //解析 status
                                    if (homeBean.getIndexStyle() == -1) { //无训练计划
                                        getView().pleaseEnterTheInjuryInformationDialog();
                                    }else{ //其他非正常状态
                                        getView().showMessage(homeBean.getMsg());
                                    }
                                }
                            }
                        }));
    }

    @Override
    void onMyPlanBtnClick(android.view.View view) {
        // Example: indexStyle -1 or 1 opens the no-plan screen, and 0 opens the programme list.
        if (mHomeBean != null) {

            if (!hasPlan()) {
                getView().toNoRecoveryPlan();
                return;
            }

            if (!hasInjure()) {
                getView().showMyProgramme();
            }else{
                getView().toNoRecoveryPlan();
            }

        }
    }

    /*是否有计划*/
    private boolean hasPlan() {
        return mHomeBean.getIndexStyle() != -1;
    }

    /*是否纯急性*/
    private boolean hasInjure() {
        return mHomeBean.getIndexStyle() == 1;
    }

    @Override
    public FirstPageModel createModel() {
        return new FirstPageModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
