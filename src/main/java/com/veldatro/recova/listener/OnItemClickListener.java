/*
 * A generic click callback that receives the clicked view, its item of type T and its position.
 */
package com.veldatro.recova.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View v, T t, int position);
}
