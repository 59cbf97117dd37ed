/*
 * Connects HurtPositionActivity's seven @Bind fields to views in the inflated layout and routes
 * taps on the next-step button to click(). bind looks up each id in source, casts it to the
 * field's type and assigns it to target; unbind clears every field again.
 */
package com.veldatro.recova.function.hurtinfo.hurtposition;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldatro.recova.R;

public class HurtPositionActivity$$ViewBinder<T extends HurtPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every layout given to bind needs all seven ids.
    view = finder.findRequiredView(source, R.id.elv_hurtpos_list, "field 'expendView'");
    target.expendView = finder.castView(view, R.id.elv_hurtpos_list, "field 'expendView'");
    view = finder.findRequiredView(source, R.id.ll_hurt_position_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_hurt_position_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.tv_hurt_position_select, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_hurt_position_select, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.video_hurt_position, "field 'videoPosition'");
    target.videoPosition = finder.castView(view, R.id.video_hurt_position, "field 'videoPosition'");
    view = finder.findRequiredView(source, R.id.iv_hurt_hurt_position, "field 'ivHurtPosition'");
    target.ivHurtPosition = finder.castView(view, R.id.iv_hurt_hurt_position, "field 'ivHurtPosition'");
    view = finder.findRequiredView(source, R.id.btn_hurt_pos_nextstep, "field 'btnNext' and method 'click'");
    target.btnNext = finder.castView(view, R.id.btn_hurt_pos_nextstep, "field 'btnNext'");
    // DebouncingOnClickListener ignores a tap that follows the previous one too quickly, so a
    // single press starts a single next step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_hurt_position, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv_hurt_position, "field 'sv'");
  }

  /**
   * After unbind the fields are null, so no code that reads them may run later.
   */
  @Override public void unbind(T target) {
    target.expendView = null;
    target.llContainer = null;
    target.tvState = null;
    target.videoPosition = null;
    target.ivHurtPosition = null;
    target.btnNext = null;
    target.sv = null;
  }
}
