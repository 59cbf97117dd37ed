/*
 * Supplies the reset request for the presenter. savePassword asks the shared Api service for a
 * resetPassword observable, subscribes on the IO scheduler and observes on the Android main
 * thread. Because results arrive on the main thread, the presenter's callbacks can touch views
 * directly.
 */
package com.veldatro.recova.function.loginreg.resetpwd;

import com.veldatro.recova.net.Api;
import com.veldatro.recova.net.BaseResponse;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ResetPasswordModel implements ResetPasswordContract.Model {
    @Override
    public Observable<BaseResponse> savePassword(String userName, String encryptPassword,
                                                 String code, String token) {
        return Api.getService().resetPassword(userName, encryptPassword, code, token)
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
