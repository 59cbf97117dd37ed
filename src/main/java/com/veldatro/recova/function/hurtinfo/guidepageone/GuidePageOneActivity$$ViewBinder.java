/*
 * Binds the two choice images and the title bar of GuidePageOneActivity by id. It also routes
 * clicks on both images to the activity's onClick through a debouncing listener. A missing view or
 * a wrong type fails with the quoted field name. unbind nulls all three fields but does not remove
 * the click listeners already set on the views.
 */
package com.veldatro.recova.function.hurtinfo.guidepageone;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldatro.recova.R;
import com.veldatro.recova.view.CommonTitle;

public class GuidePageOneActivity$$ViewBinder<T extends GuidePageOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_guide_one_back_hashurt, "field 'ivBgOne' and method 'onClick'");
    target.ivBgOne = finder.castView(view, R.id.iv_guide_one_back_hashurt, "field 'ivBgOne'");
    // Both images share one listener body; the activity's onClick then tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_guide_one_back_hasnothurt, "field 'ivBgTwo' and method 'onClick'");
    target.ivBgTwo = finder.castView(view, R.id.iv_guide_one_back_hasnothurt, "field 'ivBgTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title view only gets a field; its click handling is set up by the activity itself.
    view = finder.findRequiredView(source, R.id.ct_guide_one, "field 'ctTitle'");
    target.ctTitle = finder.castView(view, R.id.ct_guide_one, "field 'ctTitle'");
  }

  @Override public void unbind(T target) {
    target.ivBgOne = null;
    target.ivBgTwo = null;
    target.ctTitle = null;
  }
}
