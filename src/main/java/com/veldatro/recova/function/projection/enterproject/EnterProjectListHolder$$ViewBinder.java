/*
 * Finds tv_enterproject_notice in a row view and stores it in the holder's tvNotice;
 * findRequiredView fails if the row layout lacks it. unbind clears the field so the holder no
 * longer references the view.
 */
package com.veldatro.recova.function.projection.enterproject;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldatro.recova.R;

public class EnterProjectListHolder$$ViewBinder<T extends EnterProjectListHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_enterproject_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_enterproject_notice, "field 'tvNotice'");
  }

  @Override
  public void unbind(T target) {
    target.tvNotice = null;
  }
}
