/*
 * Connects the detail page's title, grid and refresh fields to views in the inflated content. bind
 * finds each id as a required view and casts it to the field's type, and unbind sets the three
 * fields back to null. The strings name the field in the error raised when a view is missing.
 */
package com.veldatro.recova.function.projection.projectlistdetail;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.veldatro.recova.R;
import com.veldatro.recova.view.CommonTitle;

public class ProjectListDetailActivity$$ViewBinder<T extends com.veldatro.recova.function.projection.projectlistdetail.ProjectListDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ct_projectlist_title, "field 'ctTitle'");
    target.ctTitle = finder.castView(view, R.id.ct_projectlist_title, "field 'ctTitle'");
    view = finder.findRequiredView(source, R.id.gv_projectlist_list, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv_projectlist_list, "field 'gv'");
    view = finder.findRequiredView(source, R.id.srl_project_list_detail, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.srl_project_list_detail, "field 'refresh'");
  }

  /**
   * After this the activity's ctTitle, gv and refresh are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.ctTitle = null;
    target.gv = null;
    target.refresh = null;
  }
}
