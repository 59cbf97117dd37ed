/*
 * Connects PlanDetailModel to the plan screen: it fetches once at construction and again each time
 * getData is called. Each result is passed to the view's showContent, and any error shows one
 * fixed message string. Each subscription is handed to the base class through add.
 */
package com.veldatro.recova.function.firstpage.plan;

import android.content.Context;

import com.veldatro.recova.R;
import com.veldatro.recova.application.App;

import rx.Observer;
import rx.Subscription;

class PlanDetailPresenter extends PlanDetailContract.Presenter {
    PlanDetailPresenter(Context context, PlanDetailContract.View view) {
        super(context, view);
        // This runs inside the constructor, so it relies on the base constructor having already
        // set up the model and view that getData uses right away.
        getData();
    }

    @Override
    public void getData() {
        Subscription subscription = getModel().getData().subscribe(new Observer<DetailBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Every kind of failure gets the same message; the Throwable is not inspected.
                showErrorMsg(App.getStr(R.string.to_get_the_data_error));
            }

            @Override
            public void onNext(DetailBean bean) {
                getView().showContent(bean);
            }
        });
        // Registering with the base lets it hold the subscription; each refresh adds one more.
        add(subscription);
    }

    @Override
    public PlanDetailContract.Model createModel() {
        return new PlanDetailModel();
    }
}
