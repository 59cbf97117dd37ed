/*
 * Ties the splash screen's View, Model and Presenter together. The Presenter base is typed on this
 * Model and View, so its getModel and getView return these interfaces.
 */
package com.veldatro.recova.function.splash;

import android.content.Context;

import com.example.mvplibrary.zmodel.base.BaseModel;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.example.mvplibrary.zview.base.BaseView;

interface SplashContract {

    interface View extends BaseView {
        //显示引导页页
        void toGuildPageActivity();

        //显示登录和注册
        void toLoginAndRegisterActivity();
    }

    interface Model extends BaseModel {
        //是否第一次启动
        boolean isFirstOpen();
    }

    abstract class Presenter extends PresenterActivityImpl<Model, View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * Package-private, so only presenters in this package can implement or call it.
         */
        abstract void firstOpen();
    }
}
