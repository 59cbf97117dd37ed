/*
 * Binds the two views of a personal menu row, the icon and the text, into a PersonalFragmentHolder
 * by id, and fails if either is absent. unbind nulls both fields again.
 */
package com.veldatro.recova.function.personal.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.veldatro.recova.R;

public class PersonalFragmentHolder$$ViewBinder<T extends PersonalFragmentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_personal_itemicon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_personal_itemicon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_personal_itemtext, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_personal_itemtext, "field 'tvText'");
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvText = null;
  }
}
