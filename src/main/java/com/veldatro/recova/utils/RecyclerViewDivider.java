/*
 * Spaces and paints dividers for a RecyclerView: getItemOffsets reserves size pixels after each
 * item except the last, and onDraw fills that gap with paint beneath the items. Both ask
 * getOrientation on every call, so a change of LayoutManager takes effect on the next layout and
 * draw.
 */
package com.veldatro.recova.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线：条目之间留 size 像素的间隔，用 color 填充。
 * 方向以 LayoutManager 为准（横向列表画竖线，纵向列表画横线），没有 LinearLayoutManager 时用 orientation。
 * marginStart / marginEnd 为分割线两端的留白。
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Fallback orientation, used only when the LayoutManager is not a LinearLayoutManager;
     * GridLayoutManager extends it and so counts as one.
     */
    private int orientation;
    /**
     * Divider thickness in pixels, used both for the reserved space and the drawn rectangle.
     */
    private int size;
    private int marginStart;
    private int marginEnd;
    /**
     * Shared fill paint, colored once in the constructor.
     */
    private Paint paint;

    public RecyclerViewDivider(int orientation, int color, int size, int marginStart, int marginEnd) {
        this.orientation = orientation;
        this.size = size;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation();
        }
        return orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // 最后一项后面不留间隔
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The gap goes on the right in horizontal lists and at the bottom in vertical ones,
        // matching where onDraw paints.
        if (getOrientation(parent) == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = getOrientation(parent) == LinearLayoutManager.HORIZONTAL;
        int childCount = parent.getChildCount();
        // Stops before the last attached child, which is the last visible view and not necessarily
        // the adapter's last item.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // Starts just past the child's right margin; marginStart and marginEnd trim the
                // top and bottom ends.
                int left = child.getRight() + lp.rightMargin;
                int top = parent.getPaddingTop() + marginStart;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - marginEnd;
                c.drawRect(left, top, left + size, bottom, paint);
            } else {
                // Starts just below the child's bottom margin; marginStart and marginEnd trim the
                // left and right ends.
                int top = child.getBottom() + lp.bottomMargin;
                int left = parent.getPaddingLeft() + marginStart;
                int right = parent.getWidth() - parent.getPaddingRight() - marginEnd;
                c.drawRect(left, top, right, top + size, paint);
            }
        }
    }
}
