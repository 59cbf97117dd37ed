/*
 * Binds the login screen's views into LoginActivity's fields and sends clicks on the
 * forget-password text, the login button and the registration text to its onClick. The two text
 * inputs are bound without listeners. unbind clears the same six fields that bind sets.
 */
package com.veldatro.recova.function.loginreg.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldatro.recova.R;
import com.veldatro.recova.view.CommonTitle;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from source, and the quoted text names the
   * field in that error. castView then converts the found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onClick'");
    target.mTvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'");
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new_user_registration, "field 'mNewUserRegister' and method 'onClick'");
    target.mNewUserRegister = finder.castView(view, R.id.tv_new_user_registration, "field 'mNewUserRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_phone_number_text, "field 'mEdPhoneNumberText'");
    target.mEdPhoneNumberText = finder.castView(view, R.id.ed_phone_number_text, "field 'mEdPhoneNumberText'");
    view = finder.findRequiredView(source, R.id.ed_identifying_code_text, "field 'mEdIdentifyingCodeText'");
    target.mEdIdentifyingCodeText = finder.castView(view, R.id.ed_identifying_code_text, "field 'mEdIdentifyingCodeText'");
  }

  /**
   * Clears only the field references; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mTvForgetPassword = null;
    target.mBtnLogin = null;
    target.mNewUserRegister = null;
    target.mEdPhoneNumberText = null;
    target.mEdIdentifyingCodeText = null;
  }
}
