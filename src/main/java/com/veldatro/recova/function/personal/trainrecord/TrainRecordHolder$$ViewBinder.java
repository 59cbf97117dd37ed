/*
 * Connects TrainRecordHolder's three text fields to views inside a row through ButterKnife.
 */
package com.veldatro.recova.function.personal.trainrecord;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldatro.recova.R;

public class TrainRecordHolder$$ViewBinder<T extends TrainRecordHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout that lacks one of these ids fails binding with that
   * field named in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_train_record_date_item, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_train_record_date_item, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_train_record_trainname_item, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_train_record_trainname_item, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_train_record_time_item, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_train_record_time_item, "field 'tvTime'");
  }

  /**
   * Clears the three fields so the row views can be released.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
