/*
 * Ties the settings screen's view, presenter and model together. The view receives rows and
 * navigation calls, the presenter loads rows and starts cache clearing, and the model supplies
 * rows and does the clearing. Presenter is typed on the nested Model and View, so implementations
 * subclass these.
 */
package com.veldatro.recova.function.personal.settings;

import android.content.Context;

import com.example.mvplibrary.zmodel.impl.ModelImpl;
import com.example.mvplibrary.zpresenter.base.BaseActivityPresenter;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.example.mvplibrary.zview.base.BaseView;

import java.util.List;

interface SettingsContract extends BaseActivityPresenter{
    interface View extends BaseView {
        void showContent(List<SettingsItemBean> list);

        void toEditInformation();

        void toAboutUs();

        void cleanCache();

        void logOut();
    }

    abstract class Presenter extends PresenterActivityImpl<Model, View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void onCreate();

        abstract void cleanCache();
    }

    abstract class Model extends ModelImpl{
        abstract List<SettingsItemBean> getData();

        abstract void clearCache();
    }
}
