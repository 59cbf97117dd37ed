/*
 * Fetches home data from the network service as an Observable that runs on the IO scheduler and
 * delivers on the Android main thread. The call-tracking methods that the base model requires do
 * nothing.
 */
package com.veldatro.recova.function.firstpage;

import com.veldatro.recova.function.firstpage.bean.HomeBean;
import com.veldatro.recova.net.Api;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class FirstPageModel implements FirstPageContract.Model {
    @Override
    public Observable<HomeBean> getData() {
        return Api.getService().getHomeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void addCall(Call call) {
    }

    @Override
    public void removeCall(Call call) {
    }

    @Override
    public void cancelCall(Call call) {
    }

    @Override
    public void clear() {
    }
}
