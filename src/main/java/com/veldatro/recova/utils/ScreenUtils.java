/*
 * Reads screen size from display metrics and converts dp to px.
 */
package com.veldatro.recova.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * dp 转 px，按系统屏幕密度
     */
    public static int dip2px(float dp) {
        // Resources.getSystem() uses the system display density, not any app-level override, and
        // needs no Context.
        return dip2px(Resources.getSystem(), dp);
    }

    public static int dip2px(Resources res, float dp) {
        float density = res.getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dp * density + 0.5f);
    }
}
