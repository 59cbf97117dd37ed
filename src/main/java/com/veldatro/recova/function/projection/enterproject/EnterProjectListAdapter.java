/*
 * Adapter that shows each string of its data as one row by writing it into the row holder's
 * tvNotice. createViewHolder builds a holder from the row view, and bindViewHolder fills it by
 * position. EnterProjectActivity uses two instances for its two text lists.
 */
package com.veldatro.recova.function.projection.enterproject;

import android.content.Context;
import android.view.View;

import com.veldatro.recova.adapters.ArrayListAdapter;
import com.veldatro.recova.utils.TextViewUtils;

class EnterProjectListAdapter extends ArrayListAdapter<String, EnterProjectListHolder> {

    EnterProjectListAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public void bindViewHolder(int position, EnterProjectListHolder viewHolder) {
        String notice = getData().get(position);
        TextViewUtils.setTvText(viewHolder.tvNotice, notice);
    }

    @Override
    public EnterProjectListHolder createViewHolder(View convertView) {
        return new EnterProjectListHolder(convertView);
    }
}
