/*
 * Fills each row of the course-type list. For a row, the adapter takes the bean at that position
 * in its data list, writes the type name into the holder's title text and loads the bean's picture
 * into the background image; createViewHolder wraps each row view in a ProjectionHolder.
 */
package com.veldatro.recova.function.projection.projectlist;

import android.content.Context;
import android.view.View;

import com.veldatro.recova.adapters.ArrayListAdapter;
import com.veldatro.recova.utils.GlideUtil;
import com.veldatro.recova.utils.TextViewUtils;

import java.util.List;

class ProjectionAdapter extends ArrayListAdapter<ProjectionResponse.DatasBean, ProjectionHolder> {

    ProjectionAdapter(Context context, int int_layout_item) {
        super(context, int_layout_item);
    }

    @Override
    public void bindViewHolder(int position, ProjectionHolder viewHolder) {
        List<ProjectionResponse.DatasBean> data = getData();
        // The position comes from the list view, so it has to stay within the size of the list
        // most recently given to setData.
        ProjectionResponse.DatasBean projectionBean = data.get(position);
        String  pic= projectionBean.getPic();
        String typename = projectionBean.getTypename();
        TextViewUtils.setTvText(viewHolder.tvHurtArea, typename);
        GlideUtil.load(pic,viewHolder.ivBg);
    }

    @Override
    public ProjectionHolder createViewHolder(View convertView) {
        return new ProjectionHolder(convertView);
    }

}
