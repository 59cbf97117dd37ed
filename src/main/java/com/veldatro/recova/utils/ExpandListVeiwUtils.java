/*
 * Computes a fixed pixel height for an ExpandableListView by measuring every group row and, for
 * the one expanded group, each of its child rows, then adds dividers and extra and writes the
 * total to the view's layout params.
 */
package com.veldatro.recova.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 嵌在 ScrollView 里的 ExpandableListView 按子项高度撑开。
 * expandedGroup 为展开的组，-1 表示没有展开的组；extra 为额外加的高度（px）
 */
public class ExpandListVeiwUtils {

    public static void setListViewHeightBasedOnChildren(ExpandableListView lv, int expandedGroup, int extra) {
        ExpandableListAdapter adapter = lv.getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int rows = 0;
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            // A fresh view is made for every row (null convertView) and measured with measure(0,
            // 0), an unspecified spec, so each row reports its natural height regardless of list
            // width.
            View group = adapter.getGroupView(i, i == expandedGroup, null, lv);
            group.measure(0, 0);
            totalHeight += group.getMeasuredHeight();
            rows++;
            if (i == expandedGroup) {
                int childCount = adapter.getChildrenCount(i);
                for (int j = 0; j < childCount; j++) {
                    View child = adapter.getChildView(i, j, j == childCount - 1, null, lv);
                    child.measure(0, 0);
                    totalHeight += child.getMeasuredHeight();
                    rows++;
                }
            }
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // One divider between each pair of rows: 3 groups with group 1 expanded to 2 children
        // gives 5 rows and 4 dividers. The list must already have layout params.
        params.height = totalHeight + lv.getDividerHeight() * Math.max(rows - 1, 0) + extra;
        lv.setLayoutParams(params);
    }
}
