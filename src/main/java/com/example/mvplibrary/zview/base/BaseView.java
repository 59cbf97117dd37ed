package com.example.mvplibrary.zview.base;

import android.app.Activity;
import android.support.annotation.StringRes;

/**
 * View层基类.
 */
public interface BaseView {

    /**
     * 判断Activity是否正常运行(如Activity非finish等情况).
     */
    boolean isActive(Activity activity);

    /**
     * 显示Toast.
     */
    void showMessage(@StringRes int resId);

    /**
     * 显示Toast.
     */
    void showMessage(String text);

    /**
     * 显示Toast(显示在页面顶部).
     */
    void showMessageOnTop(String text);

    /**
     * 显示对话框.
     */
    void showDialog(String text);

    /**
     * 隐藏对话框.
     */
    void hideDialog();

    /**
     * 获取Activity.
     */
    Activity getActivity();

}
