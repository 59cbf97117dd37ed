/*
 * Connects the four view fields of a course cell holder. bind finds each id in the cell view as a
 * required view and casts it to the field's type, and unbind sets all four fields back to null.
 * The strings name the field in the error raised when a view is absent or has another type.
 */
package com.veldatro.recova.function.projection.projectlistdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldatro.recova.R;

public class ProjectListDetailHolder$$ViewBinder<T extends com.veldatro.recova.function.projection.projectlistdetail.ProjectListDetailHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_projectlistdetail_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_projectlistdetail_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.iv_projectlistdetail_charge_status, "field 'ivChargeStatus'");
    target.ivChargeStatus = finder.castView(view, R.id.iv_projectlistdetail_charge_status, "field 'ivChargeStatus'");
    view = finder.findRequiredView(source, R.id.tv_projectionlistdetail_practicename, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_projectionlistdetail_practicename, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_projectlistdetail_practice_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_projectlistdetail_practice_time, "field 'tvTime'");
  }

  /**
   * After this the holder's fields are null; ProjectListDetailAdapter.bindViewHolder writes
   * tvName, tvTime and ivBg and would fail on a holder in that state.
   */
  @Override public void unbind(T target) {
    target.ivBg = null;
    target.ivChargeStatus = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
