/*
 * Binds the splash image and the splash container from the source into SplashActivity's fields;
 * both ids are required, or the finder fails naming the quoted field. unbind nulls both.
 */
package com.veldatro.recova.function.other.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.veldatro.recova.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'");
    target.ivSplash = finder.castView(view, R.id.iv_splash, "field 'ivSplash'");
    view = finder.findRequiredView(source, R.id.rl_container_splash, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl_container_splash, "field 'rl'");
  }

  @Override
  public void unbind(T target) {
    target.ivSplash = null;
    target.rl = null;
  }
}
