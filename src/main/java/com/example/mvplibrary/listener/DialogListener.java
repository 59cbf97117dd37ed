package com.example.mvplibrary.listener;

/**
 * 显示区域提示.
 */
public interface DialogListener {

    /**
     * 显示区域提示.
     */
    void showDialoglistener(String tips);

    /**
     * 隐藏区域提示.
     */
    void hideDialoglistener();
}
