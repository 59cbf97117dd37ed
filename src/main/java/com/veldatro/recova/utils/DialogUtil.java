/*
 * Builds and shows styled confirmation and notice dialogs from layout resources; every public
 * method creates a new Dialog, shows it and returns it so the caller can dismiss it later. The
 * two-button variants both go through showDialog, and every button listener is passed through
 * wrap, which closes the dialog before running the caller's action.
 */
package com.veldatro.recova.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldatro.recova.R;

/**
 * 确认对话框。每个按钮点击后都会关闭对话框，按钮的监听为空时只关闭。
 */
public class DialogUtil {

    /**
     * 标题 + 可选的内容，按钮为“取消”（只关闭）和“确定”（执行 confirmListener）
     */
    public static Dialog showCustomDialog(Context context, String title, String message, View.OnClickListener confirmListener) {
        // Passes null as the left listener, so the cancel button only closes.
        return showDialog(context, title, message, context.getString(R.string.cancel), context.getString(R.string.confirm),
                null, confirmListener);
    }

    /**
     * 标题 + 两个按钮：左按钮文字 leftText 对应 leftListener，右按钮文字 rightText 对应 rightListener
     */
    public static Dialog showCustomDialog(Context context, String title, String leftText, String rightText,
                                          View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Passes a null message, which showDialog turns into a hidden message view.
        return showDialog(context, title, null, leftText, rightText, leftListener, rightListener);
    }

    /**
     * 提示 + 一个按钮，返回显示中的对话框
     */
    public static Dialog showNotifyDialog(Context context, int msgRes, int btnTextRes, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_notify);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_notify_dialog_message);
        Button btn = (Button) dialog.findViewById(R.id.btn_notify_dialog);
        // Message and button text are string resource ids here, not strings.
        tvMessage.setText(msgRes);
        btn.setText(btnTextRes);
        btn.setOnClickListener(wrap(dialog, listener));
        dialog.show();
        return dialog;
    }

    private static Dialog showDialog(Context context, String title, String message, String leftText, String rightText,
                                     View.OnClickListener leftListener, View.OnClickListener rightListener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_custom);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_custom_dialog_title);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_custom_dialog_message);
        Button btnLeft = (Button) dialog.findViewById(R.id.btn_custom_dialog_left);
        Button btnRight = (Button) dialog.findViewById(R.id.btn_custom_dialog_right);
        tvTitle.setText(title);
        // A null or empty message hides the view with GONE, so it takes no space instead of
        // leaving a blank line.
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
        btnLeft.setText(leftText);
        btnRight.setText(rightText);
        btnLeft.setOnClickListener(wrap(dialog, leftListener));
        btnRight.setOnClickListener(wrap(dialog, rightListener));
        dialog.show();
        return dialog;
    }

    /**
     * Dismiss runs before the caller's listener, so the dialog is already closing even if the
     * listener throws or opens another dialog.
     */
    private static View.OnClickListener wrap(final Dialog dialog, final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }
}
