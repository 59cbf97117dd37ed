/*
 * Connects the fragment's title, list and refresh fields to views in its inflated layout. bind
 * looks up each id as a required view and casts it to the field's type, and unbind sets the same
 * three fields back to null. Each description string names the field in the error raised when the
 * view is missing or has another type.
 */
package com.veldatro.recova.function.projection.projectlist;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.veldatro.recova.R;
import com.veldatro.recova.view.CommonTitle;

public class ProjectionFragment$$ViewBinder<T extends com.veldatro.recova.function.projection.projectlist.ProjectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ct_project_title, "field 'ctTitle'");
    target.ctTitle = finder.castView(view, R.id.ct_project_title, "field 'ctTitle'");
    view = finder.findRequiredView(source, R.id.lv_project_list, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv_project_list, "field 'lv'");
    view = finder.findRequiredView(source, R.id.swp_fragment_projection, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.swp_fragment_projection, "field 'refresh'");
  }

  /**
   * After this runs, ctTitle, lv and refresh are null, so fragment code that still touches them
   * would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ctTitle = null;
    target.lv = null;
    target.refresh = null;
  }
}
