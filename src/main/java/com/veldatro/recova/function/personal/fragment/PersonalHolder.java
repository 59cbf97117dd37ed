/*
 * RecyclerView holder for a personal row that binds the icon and text views from its item view. It
 * also keeps that item view in a field of its own.
 */
package com.veldatro.recova.function.personal.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldatro.recova.R;

/**
 * 个人界面viewholder
 */
class PersonalHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_personal_itemicon)ImageView ivIcon;
    @Bind(R.id.tv_personal_itemtext)TextView tvText;
    View itemView;

    PersonalHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
