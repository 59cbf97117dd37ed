/*
 * Binds a section label on the home page by writing the given tag name into one TextView.
 */
package com.veldatro.recova.function.firstpage.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldatro.recova.R;

public class CoursesTagHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView mTagName;

    public CoursesTagHolder(View itemView) {
        super(itemView);
        mTagName = itemView.findViewById(R.id.tag_name);
    }

    /**
     * An empty or null name leaves the previous text, so a recycled label keeps its old name;
     * position is not read.
     */
    public void onBindViewHolder(String tagName, int position) {
        if (!TextUtils.isEmpty(tagName)) {
            mTagName.setText(tagName);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
