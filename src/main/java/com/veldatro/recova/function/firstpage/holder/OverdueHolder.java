/*
 * Holds an item view for a RecyclerView row that binds no data at all.
 */
package com.veldatro.recova.function.firstpage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OverdueHolder extends RecyclerView.ViewHolder {
    public OverdueHolder(View itemView) {
        super(itemView);
    }
}
