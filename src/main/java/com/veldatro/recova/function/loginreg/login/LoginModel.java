/*
 * Sends the login request through Api.getService(), subscribing on the Rx io scheduler and
 * delivering results on the Android main thread, so the presenter's observer can update views
 * directly.
 */
package com.veldatro.recova.function.loginreg.login;

import android.content.Context;

import com.veldatro.recova.net.Api;
import com.veldatro.recova.net.BaseResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class LoginModel extends LoginContract.Model {

    @Override
    public Observable<BaseResponse> login(Context context, String userName, String password) {

        return Api.getService().login(userName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
