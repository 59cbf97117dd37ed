/*
 * Sets TextView text, either plainly with null guards or with one colored, clickable range.
 */
package com.veldatro.recova.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * 设置文字，tv 为空时不处理，text 为空时显示空串
     */
    public static void setTvText(TextView tv, String text) {
        if (tv == null) {
            return;
        }
        tv.setText(text == null ? "" : text);
    }

    /**
     * 设置文字，并把 [start, end) 的部分设为 color 颜色且可点击，点击时回调 l
     */
    public static void setTextColorAndClick(TextView tv, String text, int color, int start, int end, final View.OnClickListener l) {
        // start and end must lie within text with start not past end, or setSpan throws; in "Agree
        // to Terms", 9 and 14 mark "Terms".
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (l != null) {
                    l.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so neither underline nor link color is applied; the
                // ForegroundColorSpan below supplies the color.
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
        // Without LinkMovementMethod the ClickableSpan never receives taps; the transparent
        // highlight hides the press background.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.TRANSPARENT);
    }
}
