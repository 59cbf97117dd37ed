/*
 * Connects the web page screen to the MVP library: the activity passes itself as both context and
 * view, and createModel supplies an empty DetailWebPageModel.
 */
package com.veldatro.recova.function.webpage.base;

import android.content.Context;

import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;

public class DetailWebPagePresenter extends PresenterActivityImpl<DetailWebPageModel,DetailWebPageView> {
    DetailWebPagePresenter(Context context, DetailWebPageView view) {
        super(context, view);
    }

    @Override public DetailWebPageModel createModel() {
        return new DetailWebPageModel();
    }
}
