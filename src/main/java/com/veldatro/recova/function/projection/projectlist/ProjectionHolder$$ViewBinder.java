/*
 * Connects the four view fields of a course-type row holder. bind finds each id in the row view as
 * a required view and casts it to the field's type, and unbind sets all four fields back to null.
 * Each string names the field in the error raised when the view is absent or has another type.
 */
package com.veldatro.recova.function.projection.projectlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldatro.recova.R;

public class ProjectionHolder$$ViewBinder<T extends com.veldatro.recova.function.projection.projectlist.ProjectionHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_projection_item_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_projection_item_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.iv_projection_hurt_area, "field 'ivHurtArea'");
    target.ivHurtArea = finder.castView(view, R.id.iv_projection_hurt_area, "field 'ivHurtArea'");
    view = finder.findRequiredView(source, R.id.tv_projection_hurt_area, "field 'tvHurtArea'");
    target.tvHurtArea = finder.castView(view, R.id.tv_projection_hurt_area, "field 'tvHurtArea'");
    view = finder.findRequiredView(source, R.id.tv_projection_hurt_detail, "field 'tvHurtDetail'");
    target.tvHurtDetail = finder.castView(view, R.id.tv_projection_hurt_detail, "field 'tvHurtDetail'");
  }

  /**
   * Afterwards the holder's fields are null; ProjectionAdapter.bindViewHolder writes tvHurtArea
   * and ivBg and would fail on a holder in that state.
   */
  @Override public void unbind(T target) {
    target.ivBg = null;
    target.ivHurtArea = null;
    target.tvHurtArea = null;
    target.tvHurtDetail = null;
  }
}
