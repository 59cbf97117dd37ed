/*
 * Adapts a step's option list to the ListView as rows with a label and a checkbox, keeping at most
 * one option checked. Selection lives in a map from row position to checked flag rather than in
 * the rows. A row tap rewrites the map and refreshes, getView copies the flag onto each new row,
 * and getSelectItem reads it back for the next-step tap.
 */
package com.veldatro.recova.function.hurtinfo.hurttest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldatro.recova.R;
import com.veldatro.recova.utils.TextViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HurtTestAdapter extends BaseAdapter {

    private Context context;
    private List<HurtTestResponse.DatasBean.BmenuBean> data;
    /**
     * Maps position to checked flag. setData fills it with false for every row, so it resets
     * whenever a new option list arrives.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    HurtTestAdapter(Context context, List<HurtTestResponse.DatasBean.BmenuBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hurttest_sel_option, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_hurttest_sel_item);
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_hurttest_sel_item);
        HurtTestResponse.DatasBean.BmenuBean bmenuBean = data.get(position);
        String text = bmenuBean.getMenuname();
        TextViewUtils.setTvText(tv, text);
        // The checkbox ignores taps, so the row listener is the only thing that changes the
        // selection.
        cb.setClickable(false);
        if (map.get(position) != null) {
            cb.setChecked(map.get(position));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag, then flips this row's previous value. An unchecked row
                // becomes the only checked one, and tapping the checked row leaves nothing
                // selected.
                Boolean check = map.get(position);
                setMapFalse();
                if (check != null) {
                    map.put(position, !check);
                } else {
                    map.put(position, false);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private void setMapFalse() {
        map.clear();
        for (int i = 0; i < data.size(); i++) {
            map.put(i, false);
        }
    }

    public void setData(List<HurtTestResponse.DatasBean.BmenuBean> data) {
        this.data = data;
        setMapFalse();
        notifyDataSetChanged();
    }

    HurtTestResponse.DatasBean.BmenuBean getSelectItem() {
        // Returns the first checked row by position, or null when none is checked.
        for (int i = 0; i < map.size(); i++) {
            Boolean check = map.get(i);
            if (check != null && check) {
                return data.get(i);
            }
        }
        return null;
    }
}
