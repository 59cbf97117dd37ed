/*
 * A modal loading dialog. onCreate inflates the shared loading layout and either fills in the
 * optional message or hides its text view, so a caller that gives no message gets only the
 * spinner.
 */
package com.veldatro.recova.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldatro.recova.R;

/**
 * 通用对话框，默认内容为加载中（转圈 + 可选的提示文字）。
 * 子类在 onCreate 里调用 super 之后再 setContentView 自己的布局即可替换内容。
 */
public class CommonDialog extends Dialog {
    /**
     * Only the three-argument constructor sets this; when it is null or empty, onCreate hides the
     * message view.
     */
    private String message;

    public CommonDialog(Context context) {
        this(context, R.style.dialog);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommonDialog(Context context, String message, int theme) {
        super(context, theme);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_loading);
        TextView tvMessage = (TextView) findViewById(R.id.tv_common_dialog_message);
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
        // A touch outside the window does not dismiss it, but this leaves the dialog's cancelable
        // flag alone, so the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }
}
