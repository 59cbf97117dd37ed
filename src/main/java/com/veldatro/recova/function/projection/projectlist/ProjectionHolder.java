/*
 * Holds the views of one course-type row. The constructor hands the row view to
 * ArrayListAdapter.Holder and then binds the four annotated fields from it, so they are set as
 * soon as the holder exists.
 */
package com.veldatro.recova.function.projection.projectlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldatro.recova.R;
import com.veldatro.recova.adapters.ArrayListAdapter;

/**
 * @class ViewHolder: 项目类型列表的条目背景以及条目标题的设置
 */
class ProjectionHolder extends ArrayListAdapter.Holder {
    @Bind(R.id.iv_projection_item_bg)
    ImageView ivBg;//背景图
    @Bind(R.id.iv_projection_hurt_area)
    ImageView ivHurtArea;//标题前面的小图片
    @Bind(R.id.tv_projection_hurt_area)
    TextView tvHurtArea;//标题：类型名称
    /**
     * ProjectionAdapter fills only tvHurtArea and ivBg, so this field and ivHurtArea keep whatever
     * the layout gives them.
     */
    @Bind(R.id.tv_projection_hurt_detail)
    TextView tvHurtDetail;

    ProjectionHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
