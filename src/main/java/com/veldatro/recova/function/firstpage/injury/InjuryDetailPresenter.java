/*
 * Presenter for the injury detail screen; createModel returns null, so it holds no model and adds
 * nothing beyond passing context and view to the base.
 */
package com.veldatro.recova.function.firstpage.injury;

import android.content.Context;

class InjuryDetailPresenter extends InjuryDetailContract.Presenter {

    InjuryDetailPresenter(Context context, InjuryDetailContract.View view) {
        super(context, view);
    }

    @Override
    public InjuryDetailContract.Model createModel() {
        return null;
    }

}
