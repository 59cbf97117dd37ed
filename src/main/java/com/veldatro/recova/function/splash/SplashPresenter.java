/*
 * Builds a SplashMpdel as its model. firstOpen sends the view to the guide pages without asking
 * the model isFirstOpen.
 */
package com.veldatro.recova.function.splash;

import android.content.Context;

class SplashPresenter extends SplashContract.Presenter {

    SplashPresenter(Context context, SplashContract.View view) {
        super(context, view);
    }

    @Override
    public SplashContract.Model createModel() {
        return new SplashMpdel();
    }

    @Override
    void firstOpen() {
        getView().toGuildPageActivity();
    }

}
