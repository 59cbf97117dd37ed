/*
 * Feeds a list to a ListView or GridView row by row. getView inflates a row only when the list
 * view has none to recycle, pairs it with a holder from createViewHolder stored in the row's tag,
 * and calls bindViewHolder for the position on each call.
 */
package com.veldatro.recova.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView 通用适配器。行布局为 layoutResId，每个行 View 只创建一次 Holder，之后通过 tag 复用。
 * setData 直接保存调用方的列表（不复制），调用方改了列表后再次 setData 即可刷新。
 */
public abstract class ArrayListAdapter<T, H extends ArrayListAdapter.Holder> extends BaseAdapter {
    private Context context;
    private int layoutResId;
    /**
     * Null until setData is called; getCount treats null as empty.
     */
    private List<T> data;

    public ArrayListAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public abstract void bindViewHolder(int position, H holder);

    public abstract H createViewHolder(View convertView);

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reporting 0 for null keeps the list view from asking getItem for rows while no data is
        // set.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            // attachToRoot=false uses the parent only for layout params; the list view adds the
            // row itself.
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag holds the holder created when this row was first inflated; the cast is
            // unchecked because tags are plain Object.
            holder = (H) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so bindViewHolder must reset anything it sets only
        // conditionally.
        bindViewHolder(position, holder);
        return convertView;
    }

    public static class Holder {
        public final View itemView;

        public Holder(View itemView) {
            this.itemView = itemView;
        }
    }
}
