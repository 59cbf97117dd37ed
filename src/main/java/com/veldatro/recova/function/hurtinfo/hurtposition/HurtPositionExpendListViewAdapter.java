/*
 * Backs a two-level expandable list of body positions: each group is a PositionMenuBean and its
 * children are the entries of its BMenu list. Two maps beside the data hold state by index: one
 * keeps a checked flag for every child, the other an expanded flag for every group, which picks
 * the group's arrow icon. Tapping a child row clears whichever child is checked, flips the tapped
 * one and redraws, which keeps a single checked child at a time. getSelectItem maps that position
 * back to its bean, and each child bind reports its state to an optional ChildItemStateListener.
 */
package com.veldatro.recova.function.hurtinfo.hurtposition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.utils.TextViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HurtPositionExpendListViewAdapter extends BaseExpandableListAdapter {
    private List<HurtPositionResponse.PositionMenuBean> data;
    private Context context;
    /**
     * Group index to (child index to checked flag), rebuilt as all false by initData, so its keys
     * follow the current list positions.
     */
    private Map<Integer, Map<Integer, Boolean>> map = new HashMap<>();
    /**
     * Group index to whether the group's arrow shows the top icon; initData sets each group to
     * false and setGroupState toggles it.
     */
    private Map<Integer, Boolean> mapGroupState = new HashMap<>();
    private ChildItemStateListener listener;

    /**
     * initData runs at once, so data and each group's BMenu list must be non-null, or the size
     * calls throw.
     */
    HurtPositionExpendListViewAdapter(Context context, List<HurtPositionResponse.PositionMenuBean> data) {
        this.context = context;
        this.data = data;
        initData();

    }

    /**
     * A null list keeps the current data but still resets every checked flag to false; no redraw
     * is requested here.
     */
    public void setData(List<HurtPositionResponse.PositionMenuBean> data) {
        if (data != null) {
            this.data = data;
        }
        initData();
    }

    /**
     * For two groups with 3 and 1 children, map becomes {0:{0:false,1:false,2:false},1:{0:false}}
     * and mapGroupState {0:false,1:false}.
     */
    private void initData() {
        map.clear();
        for (int i = 0; i < data.size(); i++) {
            Map<Integer, Boolean> mapGroup = new HashMap<>();
            for (int j = 0; j < data.get(i).getBMenu().size(); j++) {
                mapGroup.put(j, false);
            }
            map.put(i, mapGroup);
            mapGroupState.put(i, false);
        }
    }

    /**
     * 返回被选中的item的位置数组
     * 没有找到则是{-1，-1}
     */
    private int[] hasItemSelected() {
        // Scans groups, then children, in index order and stops at the first checked flag; with
        // only group 1's first child checked the result is {1,0}.
        int[] position = new int[2];
        for (int i = 0; i < map.size(); i++) {
            for (int j = 0; j < map.get(i).size(); j++) {
                Map<Integer, Boolean> mapGroup = map.get(i);
                Boolean b = mapGroup.get(j);
                if (b) {
                    position[0] = i;
                    position[1] = j;
                    return position;
                }
            }
        }
        position[0] = -1;
        position[1] = -1;
        return position;
    }

    /**
     * 返回被选中的子项，没有选中则返回null
     */
    HurtPositionResponse.PositionMenuBean.BMenuBean getSelectItem() {
        // The pair is looked up in data, so it relies on map having been rebuilt for the data now
        // held.
        int[] item = hasItemSelected();
        if (item[0] != -1 && item[1] != -1) {
            return data.get(item[0]).getBMenu().get(item[1]);
        } else {
            return null;
        }

    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).getBMenu().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getBMenu().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hurtpos_listone, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_hurtpos_icon_one);
        ImageView ivRight = (ImageView) view.findViewById(R.id.iv_hurtpos_icon_tobottom_one);
        TextView tv = (TextView) view.findViewById(R.id.tv_hurtpos_test_one);
        HurtPositionResponse.PositionMenuBean bean = data.get(groupPosition);
        String url = bean.getIconurl();
        String name = bean.getPositionname();
        tv.setText(name);
        // Icon paths are relative and get the AppConfig.SERVER_PIC prefix before Glide loads them.
        Glide.with(context).load(AppConfig.SERVER_PIC + url).into(iv);
        // A group with no entry in mapGroupState is drawn with the bottom arrow, the same as
        // false.
        Boolean b = mapGroupState.get(groupPosition);
        if (b != null) {
            if (b == false) {
                ivRight.setImageResource(R.mipmap.ic_arrow_bottom);
            } else {
                ivRight.setImageResource(R.mipmap.ic_arrow_top);
            }
        } else {
            ivRight.setImageResource(R.mipmap.ic_arrow_bottom);
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hurtpos_listtwo, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_hurtpos_icon_one);
        TextView tv = (TextView) view.findViewById(R.id.tv_hurtpos_test_one);
        final CheckBox cb = (CheckBox) view.findViewById(R.id.iv_hurtpos_icon_tobottom_one);

        // The box mirrors the stored flag; with an empty map it keeps its layout default.
        if (map.size() != 0) {
            cb.setChecked(map.get(groupPosition).get(childPosition));
        }
        // The box itself takes no clicks, so the row's click listener below makes every change to
        // the checked state.
        cb.setClickable(false);
        HurtPositionResponse.PositionMenuBean.BMenuBean bean = data.get(groupPosition).getBMenu().get(childPosition);
        String iconurl = bean.getIconurl();
        String name = bean.getPositionname();
        Glide.with(context).load(AppConfig.SERVER_PIC + iconurl).into(iv);
        TextViewUtils.setTvText(tv, name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the checked child first, then sets the tapped child to the opposite of
                // what its box showed. Tapping the checked child therefore leaves nothing checked,
                // and tapping another child moves the check to it.
                int[] position = hasItemSelected();
                if (position[0] != -1 && position[1] != -1) {
                    Map<Integer, Boolean> mapGroup = map.get(position[0]);
                    mapGroup.put(position[1], false);
                }
                boolean b = cb.isChecked();
                map.get(groupPosition).put(childPosition, !b);
                // Redraws the rows so the old box clears, and getChildView runs again for each
                // child it binds.
                notifyDataSetChanged();
            }
        });
        // Runs on every bind, not only after a tap, passing this child's flag and whether any
        // child in the whole list is checked.
        if (listener != null) {
            int[] position = hasItemSelected();
            if (position[0] != -1 && position[1] != -1) {
                listener.change(groupPosition, childPosition, map.get(groupPosition).get(childPosition), true);
            } else {
                listener.change(groupPosition, childPosition, map.get(groupPosition).get(childPosition), false);
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * 改变分组的state
     */
    void setGroupState(int groupPosition) {
        Boolean b = mapGroupState.get(groupPosition);
        if (b != null) {
            notifyDataSetChanged();
            for (int i = 0; i < mapGroupState.size(); i++) {
                mapGroupState.put(i, false);
            }
            mapGroupState.put(groupPosition, !b);
        } else {
            mapGroupState.put(groupPosition, true);
        }

    }

    void setOnChildItemStateListener(ChildItemStateListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the bound child's position, its checked flag, and whether any child in the list is
     * checked.
     */
    interface ChildItemStateListener {
        void change(int groupPosition, int childPosition, boolean isChecked, boolean hasSelection);
    }
}
