/*
 * Custom FrameLayout that inflates view_i_dialog into itself; all three constructors chain to the
 * last, so XML and code creation build the same content.
 */
package com.veldatro.recova.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.veldatro.recova.R;

/**
 * 布局里使用的加载中提示（转圈 + “加载中”），用 setVisibility 显示和隐藏
 */
public class IDialogView extends FrameLayout {

    public IDialogView(Context context) {
        this(context, null);
    }

    public IDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds the inflated content as a child of this view.
        LayoutInflater.from(context).inflate(R.layout.view_i_dialog, this, true);
    }
}
