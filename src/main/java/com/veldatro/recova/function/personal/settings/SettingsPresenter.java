/*
 * Loads the settings rows from SettingsModel into the view on create and passes cache clearing on
 * to the model.
 */
package com.veldatro.recova.function.personal.settings;

import android.content.Context;

class SettingsPresenter extends SettingsContract.Presenter {

    SettingsPresenter(Context context, SettingsContract.View view) {
        super(context, view);
    }

    @Override
    public void onCreate() {
            getView().showContent(getModel().getData());
    }

    @Override
    void cleanCache() {
        getModel().clearCache();
    }

    @Override
    public SettingsContract.Model createModel() {
        return new SettingsModel();
    }
}
