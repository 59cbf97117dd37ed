/*
 * Backs an expandable list of groups, each with child options, and keeps at most one chosen child
 * per group. The selection lives in map, which maps each group index to its child indexes and
 * checked flags; initData rebuilds it from data, and selectTextMap holds the label text for each
 * group header. A row click passes the state before the toggle to the listener, clears the group,
 * sets the clicked child to the opposite of its old state and redraws. The activity reads the
 * result through hasItemNobBeenSelected and getSelectItemIdMap.
 */
package com.veldatro.recova.function.hurtinfo.hurtinfoinput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatro.recova.R;
import com.veldatro.recova.dialog.HurtInfoInputDialog;
import com.veldatro.recova.utils.TextViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HurtInfoExpendListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<HurtInfoInputResponse.DatasBean> data;
    /**
     * Maps group index to (child index to checked flag); initData fills every child with false, so
     * a lookup by a valid pair never yields null.
     */
    private Map<Integer, Map<Integer, Boolean>> map = new HashMap<>();
    /**
     * Holds the state TextView most recently inflated for each group header, so a lookup always
     * reaches the row built last for that group.
     */
    private Map<Integer, TextView> textViewMaps = new HashMap<>();
    // 存储要显示的选中值
    private Map<Integer, String> selectTextMap = new HashMap<>();

    /**
     * Told of every child row click, with the checked state as it was before the toggle.
     */
    OnItemStateChangeListener onItemStateChangeListener;

    /**
     * Keeps a reference to the caller's list rather than a copy, so refilling that list in place
     * is seen here.
     */
    HurtInfoExpendListViewAdapter(Context context, List<HurtInfoInputResponse.DatasBean> data) {
        this.context = context;
        this.data = data;
        initData();
    }

    /**
     * Rebuilds the flags from the list held since construction, not from the argument; the
     * activity clears and refills that same list before calling this, so the rebuilt flags fit the
     * new groups.
     */
    public void setData(List<HurtInfoInputResponse.DatasBean> data) {
        initData();
    }

    /**
     * Resets every child flag to false and every group label to the placeholder text, so any
     * earlier selection is dropped.
     */
    private void initData() {
        map.clear();
        for (int i = 0; i < data.size(); i++) {
            Map<Integer, Boolean> mapGroup = new HashMap<>();
            for (int j = 0; j < data.get(i).getBmenu().size(); j++) {
                mapGroup.put(j, false);
            }
            map.put(i,mapGroup);
            selectTextMap.put(i,"未选择");
        }
    }
    /*
     * 判断组是否有item被选中,若有,返回选中item的组的position和item的position
     *  */
    private int[] hasItemSelected() {
        // Scans groups, then children, in order and returns the first checked pair, so when
        // several groups have picks only the lowest group counts; {-1, -1} means nothing is
        // checked.
        int[] position = new int[2];
        for (int i = 0; i < map.size(); i++) { // 遍历所有的组
            for (int j = 0; j < map.get(i).size(); j++) { //遍历组内的item
                Map<Integer, Boolean> mapGroup = map.get(i);
                Boolean b = mapGroup.get(j);
                if (b) { // 若当前位置为true，则代表当前位置的item是获取的数据
                    // 记录当前的组position的item的position
                    position[0] = i;
                    position[1] = j;
                    return position;
                }
            }
        }
        // 组内都没有任何item被选中
        position[0] = -1;
        position[1] = -1;
        return position;
    }

    /**
     * 获取被选中的item
     * @return
     */
    public HurtInfoInputResponse.DatasBean.BmenuBean getSelectItem() {
        // Returns the child bean at the first checked pair, or null when hasItemSelected reports
        // {-1, -1}.
        int[] item = hasItemSelected();
        if (item[0] != -1 && item[1] != -1) {
            return data.get(item[0]).getBmenu().get(item[1]);
        }
        return null;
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
        return data.get(groupPosition).getBmenu().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getBmenu().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their own group, so children in different groups share
        // ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a new header row on every call, which is why textViewMaps is overwritten for
        // this group each time.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hurtinfoinput_parent, null);
        TextView tvText = (TextView) view.findViewById(R.id.tv_hurtinfoinput_text);
        TextView tvState = (TextView) view.findViewById(R.id.tv_hurtinfoinput_selstate);
        ImageView ivNotice = (ImageView) view.findViewById(R.id.iv_hurtinfoinput_notice_group);
        RelativeLayout rlMark = (RelativeLayout) view.findViewById(R.id.rl_hurtinfoinput_notice_group);

        // 将获取的TextView加入集合,用于在点击事件对选中条目显示的TextView进行更新
        textViewMaps.put(groupPosition, tvState);

        final HurtInfoInputResponse.DatasBean bean = data.get(groupPosition);
        final String menuname = bean.getMenuname();
        final String words = bean.getHelpWords();
        final String helpPic = bean.getHelpPic();
        // help 字段为1 显示右下角提示图标
        if (bean.getHelp()==1) {
            ivNotice.setVisibility(View.VISIBLE);
        } else {
            ivNotice.setVisibility(View.GONE);
        }
        TextViewUtils.setTvText(tvText, menuname);
        // The notice area opens a dialog with this group's help picture and help words, captured
        // when the row was built.
        rlMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HurtInfoInputDialog dialog = new HurtInfoInputDialog(context,
                        R.style.JDialogTranAnimTheme,
                        R.layout.dialog_infoinput_layout_haspic,
                        null,
                        helpPic,
                        words);
                dialog.show();
            }
        });
        // 该item是否被选择(该组是否有item被选择)
        boolean groupSelected = adjustHasItemBeenSelect(groupPosition);
        String name = selectTextMap.get(groupPosition);
        if (groupSelected) {
            // 获取选中的那个条目
            TextViewUtils.setTvText(textViewMaps.get(groupPosition),name);
        } else {
            textViewMaps.get(groupPosition).setText(name);
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hurtinfoinput_child, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_hurtinfo_input);
        final CheckBox cb = (CheckBox) view.findViewById(R.id.cb_hurtinfo_input);
        HurtInfoInputResponse.DatasBean.BmenuBean bean = data.get(groupPosition).getBmenu().get(childPosition);
        final String menuName  = bean.getMenuname();
        TextViewUtils.setTvText(tv, menuName);
        // Unclickable so that a tap reaches the row listener; map stays the only source of the
        // checked state and the box just mirrors it.
        cb.setClickable(false);

        // Skipped when no groups are loaded; otherwise the stored flag for this child sets the
        // box.
        if (map.size()!=0) {
            cb.setChecked(map.get(groupPosition).get(childPosition));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // b is the state before this click, and the listener gets it unchanged, so false
                // means the child is being picked.
                Boolean b = cb.isChecked();
                if (b != null) {
                    if (onItemStateChangeListener != null) {
                        onItemStateChangeListener.change(groupPosition, childPosition, b);
                    }
                    // Both branches clear the whole group before writing, which keeps at most one
                    // child checked per group. Example: child 2 checked, tap child 1: b is false,
                    // the group clears, child 1 becomes true and the label becomes its name. Tap
                    // child 1 again: b is true, it becomes false and the label goes back to the
                    // placeholder.
                    if (b) { //若当前的CheckBox 为选中状态(即对已选中的item再次点击)
                        // 未选择
                        adjustHasItemBeenSelect(groupPosition);
                        setGroupFlagFalse(groupPosition);
                        map.get(groupPosition).put(childPosition, !b?true:false);
                        selectTextMap.put(groupPosition, "未选择");
                    } else {
                        // 选择
                        adjustHasItemBeenSelect(groupPosition);
                        setGroupFlagFalse(groupPosition);
                        map.get(groupPosition).put(childPosition, !b?true:false);
                        selectTextMap.put(groupPosition, menuName);

                    }
                    // Redraws headers and rows so that the checkboxes and the group label follow
                    // the new flags.
                    notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    /**
     * 将该组所有item选择字段置为false
     * @param groupPosition
     */
    private void setGroupFlagFalse(int groupPosition) {
        // Writes false to indices 0 to size-1, which matches the gap-free keys that initData
        // creates.
        Map<Integer, Boolean> mapGroup = map.get(groupPosition);
        for (int i = 0; i < mapGroup.size() ; i++) {
            mapGroup.put(i, false);
        }
    }

    /**
     * 判断该组是否有item被选中
     * @param groupPosition
     * @return
     */
    private boolean hasThisGroupSelected(int groupPosition) {
        // True once any child of the group is checked; a missing entry counts as unchecked.
        Map<Integer, Boolean> mapGroup = map.get(groupPosition);
        for (int i = 0; i < mapGroup.size() ; i++) {
            Boolean b = mapGroup.get(i);
            if (b != null && b) { // 为null 或 false 则组内没有被选中的item
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same test as hasThisGroupSelected: true when any child of the group holds true.
     */
    private boolean adjustHasItemBeenSelect(int groupPosition) {
        Map<Integer, Boolean> mapGroup = map.get(groupPosition);
        for (int i = 0; i < mapGroup.size() ; i++) {
            Boolean b = mapGroup.get(i);
            if (b != null && b) { // 为null 或 false 则组内没有被选中的item
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Maps each checked child's parentmenuid to its injuryinfomenuid, so there is one entry per
     * group with a pick; two checked children with the same parentmenuid keep only the later one.
     */
    Map<Integer,Integer> getSelectItemIdMap() {
        Map<Integer,Integer> mapReturn = new HashMap<>();
        for (int i = 0; i < map.size() ; i++) {// 遍历组
            Map<Integer, Boolean> mapGroup = map.get(i);
            for (int j = 0; j < mapGroup.size(); j++) {// 遍历一个组记录的所有item
                Boolean b = mapGroup.get(j);
                // Every index got a non-null flag from initData, so unboxing here never meets
                // null.
                if (b) {
                    // 获取当前位置item的id
                    HurtInfoInputResponse.DatasBean.BmenuBean bean = data.get(i).getBmenu().get(j);
                    mapReturn.put(bean.getParentmenuid(),  bean.getInjuryinfomenuid());
                }
            }
        }
        return mapReturn;
    }

    /**
     * 是否有item没被选中,即是否有未选中的item组(没有任何组时也返回true)
     * @return
     */
    boolean hasItemNobBeenSelected() {
        // Returns true as soon as a group reaches its last child with none checked; a checked
        // child breaks out to the next group. A group with no children skips the inner loop and so
        // never counts as unselected. Example: groups {false, true} and {false, false}: group 0
        // breaks at j=1, group 1 reaches j=1 with false and returns true.
        if (map.size()>0) {//先判断大条目的个数是否不为0
            for (int i = 0; i < map.size(); i++) {
                // 遍历组
                Map<Integer, Boolean> mapGroup = map.get(i);
                for (int j = 0; j < mapGroup.size(); j++) {
                    // 遍历一个组记录的所有item
                    Boolean b = mapGroup.get(j);
                    if (b != null) {
                        if (b) { // 当前条目被选中
                            // 该组被选择,查看后续的其它组
                            break;
                        } else { // 该组未被选中
                            if(j==mapGroup.size()-1)
                            if (!b) { // 当前条目没被选中且没被选中的item个数等于该条目所有item的个数,即该条目没有任何item被选中
                                return true;
                            }
                        }
                    }
                }
            }
            // Every group had a checked child, or had no children at all.
            return false;
        }
        // With no groups loaded, true makes the activity treat the form as incomplete.
        return true;
    }


    /**
     * 暴露给外部一个状态改变回调
     */
    public void setOnItemStateChangeListener(OnItemStateChangeListener onItemStateChangeListener) {
        this.onItemStateChangeListener = onItemStateChangeListener;
    }

    public interface OnItemStateChangeListener {
        /**
         * state is the checked flag before the toggle is applied.
         */
        void change(int groupPosition, int childPosition, boolean state);
    }
}
