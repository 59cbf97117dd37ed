/*
 * Binds MainActivity's navigation RadioGroup and its three tab RadioButtons from the source view
 * into the activity's fields, and clears them again in unbind.
 */
package com.veldatro.recova.function.other.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.veldatro.recova.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes the finder fail with the quoted field
    // description in its message. castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.rg_main_navation, "field 'rgGroup'");
    target.rgGroup = finder.castView(view, R.id.rg_main_navation, "field 'rgGroup'");
    view = finder.findRequiredView(source, R.id.rb_main_mainpage, "field 'rbMain'");
    target.rbMain = finder.castView(view, R.id.rb_main_mainpage, "field 'rbMain'");
    view = finder.findRequiredView(source, R.id.rb_main_projection, "field 'rbProjection'");
    target.rbProjection = finder.castView(view, R.id.rb_main_projection, "field 'rbProjection'");
    view = finder.findRequiredView(source, R.id.rb_main_personal, "field 'rbPersonal'");
    target.rbPersonal = finder.castView(view, R.id.rb_main_personal, "field 'rbPersonal'");
  }

  @Override public void unbind(T target) {
    // Every bound field is nulled so the activity no longer holds the views.
    target.rgGroup = null;
    target.rbMain = null;
    target.rbProjection = null;
    target.rbPersonal = null;
  }
}
