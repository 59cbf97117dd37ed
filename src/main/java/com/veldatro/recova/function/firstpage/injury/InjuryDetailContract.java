/*
 * Declares the view, model and presenter types that connect InjuryDetailActivity and
 * InjuryDetailPresenter. The view can start diagnosis and load a URL. The abstract presenter fixes
 * PresenterActivityImpl to these Model and View types.
 */
package com.veldatro.recova.function.firstpage.injury;

import android.content.Context;

import com.example.mvplibrary.zmodel.base.BaseModel;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.example.mvplibrary.zview.base.BaseView;

interface InjuryDetailContract {

    interface View extends BaseView {
        void toDiagnose();

        void loadUrl(String loadUrl);
    }

    interface Model extends BaseModel {
        String getLoadUrl();
    }

    abstract class Presenter extends PresenterActivityImpl<Model, View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }
    }
}
