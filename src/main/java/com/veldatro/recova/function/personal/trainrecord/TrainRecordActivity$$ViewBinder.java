/*
 * Connects TrainRecordActivity's four annotated fields to views inside a given source view through
 * ButterKnife.
 */
package com.veldatro.recova.function.personal.trainrecord;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.veldatro.recova.R;
import com.veldatro.recova.view.CommonTitle;

public class TrainRecordActivity$$ViewBinder<T extends TrainRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a missing id makes binding fail with the quoted field
   * name in the message. castView then converts the view to the field's type. The activity binds
   * against its inflated content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ct_train_record_title, "field 'ctTitle'");
    target.ctTitle = finder.castView(view, R.id.ct_train_record_title, "field 'ctTitle'");
    view = finder.findRequiredView(source, R.id.lv_train_record, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv_train_record, "field 'lv'");
    view = finder.findRequiredView(source, R.id.swipe_train_record, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.swipe_train_record, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.tv_train_record, "field 'tvNoPlan'");
    target.tvNoPlan = finder.castView(view, R.id.tv_train_record, "field 'tvNoPlan'");
  }

  /**
   * Clears all four fields so the views can be released.
   */
  @Override public void unbind(T target) {
    target.ctTitle = null;
    target.lv = null;
    target.refresh = null;
    target.tvNoPlan = null;
  }
}
