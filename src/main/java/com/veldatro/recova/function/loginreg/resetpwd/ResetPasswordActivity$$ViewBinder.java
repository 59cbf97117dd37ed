/*
 * Wires the reset-password layout into ResetPasswordActivity. bind looks up the two password
 * inputs and the complete button in the source and stores the inputs on the target. It routes
 * button clicks to target.onClick through a debouncing listener, and unbind clears the two input
 * fields afterwards.
 */
package com.veldatro.recova.function.loginreg.resetpwd;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldatro.recova.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_new_password, "field 'mEdNewPassword'");
    target.mEdNewPassword = finder.castView(view, R.id.ed_new_password, "field 'mEdNewPassword'");
    view = finder.findRequiredView(source, R.id.ed_repeat_new_password, "field 'mEdNewRepeatPassword'");
    target.mEdNewRepeatPassword = finder.castView(view, R.id.ed_repeat_new_password, "field 'mEdNewRepeatPassword'");
    // The button is looked up only to attach the listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEdNewPassword = null;
    target.mEdNewRepeatPassword = null;
  }
}
