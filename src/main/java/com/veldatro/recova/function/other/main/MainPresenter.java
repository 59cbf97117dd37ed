/*
 * Connects MainView to a MainModel: the base class takes the context and view, and createModel
 * returns a new MainModel.
 */
package com.veldatro.recova.function.other.main;

import android.content.Context;

import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;

public class MainPresenter extends PresenterActivityImpl<MainModel,MainView> {

    public MainPresenter(Context context,MainView view) {
        super(context,view);
    }

    @Override
    public MainModel createModel() {
        return new MainModel();
    }
}
