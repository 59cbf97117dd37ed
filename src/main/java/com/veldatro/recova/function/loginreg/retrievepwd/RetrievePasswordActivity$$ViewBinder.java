/*
 * Wires the retrieve-password layout into RetrievePasswordActivity. bind finds the title, the
 * phone and code inputs, the code label, and the next and get-code buttons, then casts each into
 * its field on the target. Both buttons get a debouncing listener that calls the same
 * target.onClick with the clicked view. unbind sets all six fields back to null.
 */
package com.veldatro.recova.function.loginreg.retrievepwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldatro.recova.R;
import com.veldatro.recova.view.CommonTitle;

public class RetrievePasswordActivity$$ViewBinder<T extends RetrievePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.ed_phone_number_text, "field 'mEdPhoneNumberText'");
    target.mEdPhoneNumberText = finder.castView(view, R.id.ed_phone_number_text, "field 'mEdPhoneNumberText'");
    view = finder.findRequiredView(source, R.id.ed_identifying_code_text, "field 'mEdIdentifyingCodeText'");
    target.mEdIdentifyingCodeText = finder.castView(view, R.id.ed_identifying_code_text, "field 'mEdIdentifyingCodeText'");
    view = finder.findRequiredView(source, R.id.tv_identifying_code, "field 'mTvIdentifyingCode'");
    target.mTvIdentifyingCode = finder.castView(view, R.id.tv_identifying_code, "field 'mTvIdentifyingCode'");
    // One lookup serves both as the mBtnNext field and as the view the listener below is attached
    // to.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get_identifying_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_identifying_code, "field 'mBtnGetCode'");
    // Passing p0 lets onClick tell the two buttons apart by id, while the debouncing listener
    // drops clicks that come in rapid succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mEdPhoneNumberText = null;
    target.mEdIdentifyingCodeText = null;
    target.mTvIdentifyingCode = null;
    target.mBtnNext = null;
    target.mBtnGetCode = null;
  }
}
