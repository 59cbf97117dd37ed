/*
 * Opens the shared web-page detail screen on a fixed About Us address.
 */
package com.veldatro.recova.function.webpage;

import android.content.Context;
import android.content.Intent;

import com.veldatro.recova.function.webpage.base.DetailWebPageActivity;

public class AboutUsActivity extends DetailWebPageActivity {

    public static void startAboutUsActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected String getLoadUrl() {
        // A literal address, not built from AppConfig.SERVER_URL as the other pages are.
        return "http://aboutus.example/v2/manage/book/sample/";
    }

}
