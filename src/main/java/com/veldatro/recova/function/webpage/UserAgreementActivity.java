/*
 * Opens the shared web-page detail screen on the user agreement page, whose address is built from
 * AppConfig.SERVER_URL.
 */
package com.veldatro.recova.function.webpage;

import android.content.Context;
import android.content.Intent;

import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.function.webpage.base.DetailWebPageActivity;

public class UserAgreementActivity extends DetailWebPageActivity {

    public static void startUserAgreementActivity(Context context) {
        context.startActivity(new Intent(context, UserAgreementActivity.class));
    }

    @Override
    protected String getLoadUrl() {
        // Uses the getAutoParams overload that takes "?"; RecoverProgrammeActivity, whose URL
        // already has a query, uses the one without an argument.
        return AppConfig.SERVER_URL + "web/app/userAgreement" + AppConfig.getAutoParams("?");
    }

}
