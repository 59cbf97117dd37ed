/*
 * Declares the view, model and presenter types for the plan detail screen. The model returns the
 * plan as an Observable, the presenter's getData fetches it, and the view receives it through
 * showContent.
 */
package com.veldatro.recova.function.firstpage.plan;

import android.content.Context;

import com.example.mvplibrary.zmodel.base.BaseModel;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.example.mvplibrary.zview.base.BaseView;

import rx.Observable;

interface PlanDetailContract {

    interface View extends BaseView {
        void showContent(DetailBean detail);
    }

    interface Model extends BaseModel {
        Observable<DetailBean> getData();
    }

    abstract class Presenter extends PresenterActivityImpl<Model, View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * Public so the activity's pull-to-refresh can start another fetch.
         */
        public abstract void getData();
    }
}
