/*
 * Shows a header row by writing a DetailBean's remaining day count, as decimal text, into the day
 * view that the constructor looks up once and each bind reuses.
 */
package com.veldatro.recova.function.firstpage.plan.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldatro.recova.R;
import com.veldatro.recova.function.firstpage.plan.DetailBean;

public class HeaderHolder extends RecyclerView.ViewHolder {
    private final TextView mDay;

    public HeaderHolder(View view) {
        super(view);
        mDay = (TextView) view.findViewById(R.id.day);
    }

    public void onBindViewHolder(DetailBean bean, int positon) {
        mDay.setText(String.valueOf(bean.getDayNumRemaining()));
    }
}
