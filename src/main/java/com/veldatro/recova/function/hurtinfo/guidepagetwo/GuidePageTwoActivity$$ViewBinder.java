/*
 * Wires the activity's grid and next button from the inflated view and sends taps on the button to
 * the activity's onClick; unbind clears both fields again.
 */
package com.veldatro.recova.function.hurtinfo.guidepagetwo;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldatro.recova.R;

public class GuidePageTwoActivity$$ViewBinder<T extends GuidePageTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_guide_two, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv_guide_two, "field 'gv'");
    view = finder.findRequiredView(source, R.id.btn_guide_two_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_guide_two_next, "field 'btnNext'");
    // DebouncingOnClickListener filters rapid repeat taps before it calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Drops the view references taken in bind.
   */
  @Override public void unbind(T target) {
    target.gv = null;
    target.btnNext = null;
  }
}
