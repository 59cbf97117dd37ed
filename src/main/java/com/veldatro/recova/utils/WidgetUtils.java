/*
 * Sizes and positions views in pixels from a design ratio or a fraction of screen height.
 * ModeWidget only matters when a view lacks suitable layout params, choosing which parent's params
 * class newParams creates.
 */
package com.veldatro.recova.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * 按设计稿比例设置控件大小和位置
 */
public class WidgetUtils {

    /**
     * 控件父布局的类型，决定用哪种 LayoutParams
     */
    public enum ModeWidget {
        LINEARLAYOUT, RELATIVELAYOUT, FRAMELAYOUT
    }

    /**
     * 宽度设为 width，高度按设计稿 designW:designH 的比例算出
     */
    public static void setVidthAndHeigh(View v, float width, int designW, int designH, ModeWidget mode) {
        int w = (int) width;
        // Example: width 1080 with a 750x400 design gives 1080 * 400 / 750 = 576.
        int h = (int) (width * designH / designW);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Existing params keep their parent-specific type; only a view without params gets new
        // ones chosen by mode.
        if (lp == null) {
            lp = newParams(mode, w, h);
        }
        lp.width = w;
        lp.height = h;
        v.setLayoutParams(lp);
    }

    /**
     * 上边距设为屏幕高度的 ratio 倍
     */
    public static void setMargin(Context context, View v, float ratio, ModeWidget mode) {
        // A 1920 px tall screen with ratio 0.1 gives a top margin of 192.
        int top = (int) (ScreenUtils.getScreenHeight(context) * ratio);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams) lp;
        } else {
            // Params without margins are replaced by new mode-typed ones that keep the old width
            // and height.
            mlp = newParams(mode, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (lp != null) {
                mlp.width = lp.width;
                mlp.height = lp.height;
            }
        }
        mlp.topMargin = top;
        v.setLayoutParams(mlp);
    }

    /**
     * 展开时（等布局完成后）平滑滚到底部，收起时滚回顶部
     */
    public static void smoothToBottom(final ScrollView sv, final boolean toBottom) {
        // post runs after pending layout, so the heights read below are current.
        sv.post(new Runnable() {
            @Override
            public void run() {
                if (toBottom) {
                    View child = sv.getChildAt(0);
                    // Child height minus visible height is the largest scroll offset; it is
                    // clamped to 0 when the content is shorter, and is 0 with no child.
                    int bottom = child == null ? 0 : child.getHeight() - sv.getHeight();
                    sv.smoothScrollTo(0, Math.max(bottom, 0));
                } else {
                    sv.smoothScrollTo(0, 0);
                }
            }
        });
    }

    private static ViewGroup.MarginLayoutParams newParams(ModeWidget mode, int w, int h) {
        switch (mode) {
            case RELATIVELAYOUT:
                return new RelativeLayout.LayoutParams(w, h);
            case FRAMELAYOUT:
                return new FrameLayout.LayoutParams(w, h);
            // LINEARLAYOUT lands here too.
            default:
                return new LinearLayout.LayoutParams(w, h);
        }
    }
}
