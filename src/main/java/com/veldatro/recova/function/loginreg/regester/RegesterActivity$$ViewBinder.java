/*
 * Connects a RegesterActivity to its inflated layout for ButterKnife: bind looks up views by
 * resource id, casts five of them into the activity's fields, and routes taps on the code button,
 * the submit button and the existing-user login link to the activity's single click method. unbind
 * clears those five fields again, while the click listeners stay attached to their views.
 */
package com.veldatro.recova.function.loginreg.regester;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldatro.recova.R;

public class RegesterActivity$$ViewBinder<T extends RegesterActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source
    // view, so each of these ids must be present in the bound layout.
    view = finder.findRequiredView(source, R.id.et_reg_phonenumber, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_reg_phonenumber, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_reg_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_reg_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_reg_password, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_reg_password, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.tv_regester_user_guide, "field 'tvGuide'");
    target.tvGuide = finder.castView(view, R.id.tv_regester_user_guide, "field 'tvGuide'");
    // The code button is both a field and a click target, so the view found here is reused for the
    // listener below.
    view = finder.findRequiredView(source, R.id.tv_regester_code, "field 'tvCode' and method 'click'");
    target.tvCode = finder.castView(view, R.id.tv_regester_code, "field 'tvCode'");
    // DebouncingOnClickListener drops quick repeated taps, so a double tap does not call click
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_regester_submit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regester_olduser_login, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final android.view.View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(final T target) {
    // Only the fields are cleared; the listeners set in bind still capture the target.
    target.etPhone = null;
    target.etCode = null;
    target.etPwd = null;
    target.tvGuide = null;
    target.tvCode = null;
  }
}
