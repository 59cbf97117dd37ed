/*
 * Sums measured row heights, list padding and dividers into a fixed height for a ListView so it
 * can sit inside a ScrollView.
 */
package com.veldatro.recova.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 嵌在 ScrollView 里的 ListView 按全部行的高度撑开
 */
public class ListViewUtils {

    public static void setListViewHeightBasedOnChildren(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) {
            return;
        }
        // 已布局时按列表的宽度折行; 行自己给定的高度优先
        int width = lv.getWidth() - lv.getPaddingLeft() - lv.getPaddingRight();
        // Passing 0 means MeasureSpec UNSPECIFIED, used before the list has a width.
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY) : 0;
        int totalHeight = lv.getPaddingTop() + lv.getPaddingBottom();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, lv);
            ViewGroup.LayoutParams itemParams = item.getLayoutParams();
            // Only a positive fixed height counts; MATCH_PARENT and WRAP_CONTENT are negative and
            // fall back to unspecified.
            int height = itemParams != null ? itemParams.height : 0;
            item.measure(widthSpec, height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) : 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // count - 1 dividers, none for an empty list; writes into existing layout params, so the
        // list must already have them.
        params.height = totalHeight + lv.getDividerHeight() * Math.max(count - 1, 0);
        lv.setLayoutParams(params);
    }
}
