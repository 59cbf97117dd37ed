/*
 * Looks up the title bar, home list and swipe-refresh layout by id in the given source and assigns
 * them to the fragment's fields, failing if any of them is missing.
 */
package com.veldatro.recova.function.firstpage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.veldatro.recova.R;
import com.veldatro.recova.view.CommonTitle;

public class FirstPageFragment$$ViewBinder<T extends FirstPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.home_list, "field 'mHomeList'");
    target.mHomeList = finder.castView(view, R.id.home_list, "field 'mHomeList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
  }

  /**
   * After unbind these three fields are null, so the fragment must not touch the views until it
   * binds again.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mHomeList = null;
    target.mRefreshLayout = null;
  }
}
