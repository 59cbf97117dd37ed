/*
 * Declares the MVP contract for the home page. The view renders data or redirects on the
 * presenter's decisions, the presenter loads data and handles the plan button, and the model
 * supplies home data as an Observable. Presenter fixes Model and View as the type parameters of
 * the fragment presenter base.
 */
package com.veldatro.recova.function.firstpage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.example.mvplibrary.zmodel.base.BaseModel;
import com.example.mvplibrary.zpresenter.impl.PresenterFragmentImpl;
import com.example.mvplibrary.zview.base.BaseView;
import com.veldatro.recova.function.firstpage.bean.HomeBean;

import rx.Observable;

interface FirstPageContract {
    interface View extends BaseView {
        void showFirstPage(@NonNull HomeBean homeBean);
        void toNoRecoveryPlan();

        void showMyProgramme();

        void scrollToPosition(int position);

        /*请录入伤病信息弹窗*/
        void pleaseEnterTheInjuryInformationDialog();
    }

    abstract  class Presenter extends PresenterFragmentImpl<Model, View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        abstract void getData();
        abstract void  onMyPlanBtnClick(android.view.View view);
    }
    interface Model extends BaseModel {
        Observable<HomeBean> getData();
    }
}
