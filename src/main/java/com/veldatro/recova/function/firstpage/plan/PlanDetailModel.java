/*
 * Gets the detailed plan from the shared Api service as an Observable. The network work is
 * subscribed on the IO scheduler and results are observed on the main thread. The clear and Call
 * hooks do nothing, since this model works through observables.
 */
package com.veldatro.recova.function.firstpage.plan;

import com.veldatro.recova.net.Api;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class PlanDetailModel implements PlanDetailContract.Model {

    @Override
    public Observable<DetailBean> getData() {
        Observable<DetailBean> observable = Api.getService().getDetailedPlan();
        // subscribeOn moves the request off the main thread; observeOn brings onNext and onError
        // back to it, so the presenter can update views directly.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void clear() {

    }

    @Override
    public void addCall(Call call) {
        //ignore
    }

    @Override
    public void removeCall(Call call) {
        //ignore
    }

    @Override
    public void cancelCall(Call call) {
        //ignore
    }
}
