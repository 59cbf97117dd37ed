/*
 * Colors the status bar with the solid background color found at the top of the activity's
 * content, on Lollipop and later only.
 */
package com.example.mvplibrary.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类.
 */
public class StatusBarUtil {

    /**
     * 让状态栏与页面顶部的颜色一致, 需在setContentView之后调用.
     * 页面顶部没有纯色背景时保持主题的状态栏颜色.
     */
    public static void set(Activity activity) {
        // setStatusBarColor exists from API 21; earlier versions keep the theme color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        View top = content.getChildAt(0);
        // Steps at most one level down. With BaseActivity the first child is the container, whose
        // background is null, so the inflated page root is checked instead.
        if (top instanceof ViewGroup && ((ViewGroup) top).getChildCount() > 0
                && !(top.getBackground() instanceof ColorDrawable)) {
            top = ((ViewGroup) top).getChildAt(0);
        }
        Drawable background = top.getBackground();
        if (background instanceof ColorDrawable) {
            Window window = activity.getWindow();
            // The translucent flag would override the color, and the window paints the bar
            // background only with the system bar flag set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(((ColorDrawable) background).getColor());
        }
    }
}
