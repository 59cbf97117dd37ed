/*
 * Wires the activity's six view fields to views looked up by id in the bound source, and routes
 * taps on the sure button to the activity's click method. findRequiredView fails when an id is
 * absent from the layout. The click goes through DebouncingOnClickListener, which drops repeated
 * taps in quick succession. unbind clears all six references so that the activity no longer holds
 * the views.
 */
package com.veldatro.recova.function.hurtinfo.hurtinfoinput;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldatro.recova.R;

public class HurtInfoInputActivity$$ViewBinder<T extends com.veldatro.recova.function.hurtinfo.hurtinfoinput.HurtInfoInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elv_hurtifno_list, "field 'expendListView'");
    target.expendListView = finder.castView(view, R.id.elv_hurtifno_list, "field 'expendListView'");
    view = finder.findRequiredView(source, R.id.ll_loading_view, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_loading_view, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.video_hurt_info, "field 'video'");
    target.video = finder.castView(view, R.id.video_hurt_info, "field 'video'");
    view = finder.findRequiredView(source, R.id.iv_hurt_info, "field 'ivInfo'");
    target.ivInfo = finder.castView(view, R.id.iv_hurt_info, "field 'ivInfo'");
    // This one lookup serves both the btnComplete field and the click handler.
    view = finder.findRequiredView(source, R.id.btn_hurt_info_input_sure, "field 'btnComplete' and method 'click'");
    target.btnComplete = finder.castView(view, R.id.btn_hurt_info_input_sure, "field 'btnComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_hurt_info_input, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv_hurt_info_input, "field 'sv'");
  }

  @Override
  public void unbind(T target) {
    target.expendListView = null;
    target.llContainer = null;
    target.video = null;
    target.ivInfo = null;
    target.btnComplete = null;
    target.sv = null;
  }
}
