/*
 * Wires the personal page's views into a PersonalFragment. Each required view is looked up by id
 * in the source, cast and stored in the matching field. Three of the views get click listeners
 * that forward to the fragment's click method. unbind clears the five view fields again, and
 * ButterKnife.unbind in the fragment's onDestroyView reaches it.
 */
package com.veldatro.recova.function.personal.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldatro.recova.R;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, so renaming an id in the layout breaks
    // binding as soon as the page is built.
    view = finder.findRequiredView(source, R.id.iv_personal_icon, "field 'ivIcon' and method 'click'");
    target.ivIcon = finder.castView(view, R.id.iv_personal_icon, "field 'ivIcon'");
    // The debouncing listener ignores a second click that arrives in the same main-thread pass as
    // the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_personal_nickname, "field 'tvNickName' and method 'click'");
    target.tvNickName = finder.castView(view, R.id.tv_personal_nickname, "field 'tvNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_personal_list, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv_personal_list, "field 'lv'");
    view = finder.findRequiredView(source, R.id.sv_personal, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv_personal, "field 'sv'");
    view = finder.findRequiredView(source, R.id.ll_personal, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_personal, "field 'llContainer'");
    // This label has no field; it is bound only so that its click reaches the fragment.
    view = finder.findRequiredView(source, R.id.tv_personal_click_editinfo, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvNickName = null;
    target.lv = null;
    target.sv = null;
    target.llContainer = null;
  }
}
