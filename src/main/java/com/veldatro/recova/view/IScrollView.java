/*
 * A ScrollView with no behaviour of its own: each of its three constructors just hands its
 * arguments to the matching ScrollView constructor.
 */
package com.veldatro.recova.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 课程详情页外层的 ScrollView，里面的 ListView 由 ListViewUtils 撑开高度
 */
public class IScrollView extends ScrollView {

    public IScrollView(Context context) {
        super(context);
    }

    public IScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
