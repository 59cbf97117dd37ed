/*
 * Fills VideoPlayActivity's video and dialog fields from views looked up by id in source. Each
 * lookup fails with the quoted field name if the view is missing, and each cast fails if the view
 * has the wrong type. unbind clears both fields.
 */
package com.veldatro.recova.function.firstpage.video;

import android.view.View;

import butterknife.ButterKnife;

import com.veldatro.recova.R;
import com.veldatro.recova.view.IDialogView;

public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vv_video_activity, "field 'video'");
    target.video = finder.castView(view, R.id.vv_video_activity, "field 'video'");
    view = finder.findRequiredView(source, R.id.dialog_video, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog_video, "field 'dialog'");
  }

  @Override public void unbind(T target) {
    target.video = null;
    target.dialog = null;
  }
}
