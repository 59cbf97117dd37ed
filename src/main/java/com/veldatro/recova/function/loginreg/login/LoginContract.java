/*
 * Ties the login screen's view callbacks, a model that returns the login request as an Rx
 * Observable, and a presenter whose login starts that request. LoginActivity, LoginModel and
 * LoginPresenter implement these three parts.
 */
package com.veldatro.recova.function.loginreg.login;

import android.content.Context;

import com.example.mvplibrary.zmodel.impl.ModelImpl;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.example.mvplibrary.zview.base.BaseView;
import com.veldatro.recova.net.BaseResponse;

import rx.Observable;

interface LoginContract {


    interface View extends BaseView {
        void showLoginErrorMsg(String message);

        void loginSuccess();

        void openRegister();

        void openResetPassword();
    }

     abstract class Model extends ModelImpl {
        /**
         * The password passed here is the hashed form the presenter produces, not the typed text.
         */
        abstract Observable<BaseResponse> login(Context context, String userName, String password);
    }

    abstract class Presenter extends PresenterActivityImpl<Model, View> {
        Presenter(Context context, View view) {
            super(context, view);
        }

        abstract void login(String userName, String password);
    }
}
