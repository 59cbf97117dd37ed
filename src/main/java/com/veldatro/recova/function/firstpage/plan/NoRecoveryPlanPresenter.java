/*
 * Presenter for the no-plan screen; createModel returns null, so it adds nothing beyond passing
 * context and view to the base.
 */
package com.veldatro.recova.function.firstpage.plan;

import android.content.Context;

class NoRecoveryPlanPresenter extends NoPlanContract.Presenter {

    NoRecoveryPlanPresenter(Context context, NoPlanContract.View view) {
        super(context, view);
    }

    @Override
    public NoPlanContract.Model createModel() {
        return null;
    }

}
