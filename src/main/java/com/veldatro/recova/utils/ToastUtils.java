/*
 * Shows a short Toast using the application context, so no Activity is needed.
 */
package com.veldatro.recova.utils;

import android.widget.Toast;

import com.veldatro.recova.application.App;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
