/*
 * Declares the view, model and presenter types for the no-plan screen. None adds methods; they
 * only bind PresenterActivityImpl to this screen's Model and View.
 */
package com.veldatro.recova.function.firstpage.plan;

import android.content.Context;

import com.example.mvplibrary.zmodel.base.BaseModel;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.example.mvplibrary.zview.base.BaseView;

interface NoPlanContract {

    interface View extends BaseView {
    }

    interface Model extends BaseModel {
    }

    abstract class Presenter extends PresenterActivityImpl<Model, View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }
    }
}
