/*
 * Ties the reset-password screen, presenter and model together. The view hands raw inputs to
 * Presenter.savePassword, and the model receives a single, already hashed password. Success comes
 * back through View.resetPwdSuccess.
 */
package com.veldatro.recova.function.loginreg.resetpwd;

import android.content.Context;

import com.example.mvplibrary.zmodel.base.BaseModel;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.example.mvplibrary.zview.base.BaseView;
import com.veldatro.recova.net.BaseResponse;

import rx.Observable;

interface ResetPasswordContract {

    abstract class Presenter extends PresenterActivityImpl<Model, View> {


        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * Takes both entries so their match can be checked before any request; only the accepted
         * password reaches the model.
         */
        abstract void savePassword(String userName, String password, String repeatPassword, String code, String token);
    }

    interface Model extends BaseModel {
        Observable<BaseResponse> savePassword(String userName, String encryptPassword, String code, String token);
    }

    interface View extends BaseView {
        void resetPwdSuccess();
    }
}
