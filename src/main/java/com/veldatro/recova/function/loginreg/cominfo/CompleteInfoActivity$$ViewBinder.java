/*
 * Binds CompleteInfoActivity's view fields by ID through ButterKnife. bind looks up all twelve
 * views in source and casts each one into its matching target field. It also hooks the head icon
 * and the birthday row to target.onClick through a debouncing listener. unbind later nulls the
 * same twelve fields.
 */
package com.veldatro.recova.function.loginreg.cominfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldatro.recova.R;

public class CompleteInfoActivity$$ViewBinder<T extends CompleteInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * CompleteInfoActivity passes its inflated content view as source. findRequiredView throws if an
   * ID is absent, naming the field from the given description, and castView throws if a view has
   * the wrong type, so binding stops at the first mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ct_regester_title, "field 'ctTitle'");
    target.ctTitle = finder.castView(view, R.id.ct_regester_title, "field 'ctTitle'");
    view = finder.findRequiredView(source, R.id.iv_cominfo_headicon, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = finder.castView(view, R.id.iv_cominfo_headicon, "field 'ivHeader'");
    // The debouncing listener drops clicks that arrive before the previous click has been released
    // on the main thread, so a double tap calls takePhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_cominfo_nickname, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_cominfo_nickname, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.rb_cominfo_boy, "field 'rbBoy'");
    target.rbBoy = finder.castView(view, R.id.rb_cominfo_boy, "field 'rbBoy'");
    view = finder.findRequiredView(source, R.id.rb_cominfo_girl, "field 'rbGirl'");
    target.rbGirl = finder.castView(view, R.id.rb_cominfo_girl, "field 'rbGirl'");
    view = finder.findRequiredView(source, R.id.tv_cominfo_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_cominfo_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.ll_cominfo_birthday, "field 'llContainer' and method 'onClick'");
    target.llContainer = finder.castView(view, R.id.ll_cominfo_birthday, "field 'llContainer'");
    // Uses the same target.onClick as the head icon, and the activity tells the two apart by view
    // ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wdp_cominfo_day, "field 'wheelDay'");
    target.wheelDay = finder.castView(view, R.id.wdp_cominfo_day, "field 'wheelDay'");
    view = finder.findRequiredView(source, R.id.wmp_cominfo_month, "field 'wheelMonth'");
    target.wheelMonth = finder.castView(view, R.id.wmp_cominfo_month, "field 'wheelMonth'");
    view = finder.findRequiredView(source, R.id.wyp_cominfo_year, "field 'wheelYear'");
    target.wheelYear = finder.castView(view, R.id.wyp_cominfo_year, "field 'wheelYear'");
    view = finder.findRequiredView(source, R.id.wdp_complete_datepicker, "field 'datePicker'");
    target.datePicker = finder.castView(view, R.id.wdp_complete_datepicker, "field 'datePicker'");
    view = finder.findRequiredView(source, R.id.rg_cominfo_sex, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg_cominfo_sex, "field 'rg'");
  }

  /**
   * Clears only the fields; the two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ctTitle = null;
    target.ivHeader = null;
    target.etNickName = null;
    target.rbBoy = null;
    target.rbGirl = null;
    target.tvBirthday = null;
    target.llContainer = null;
    target.wheelDay = null;
    target.wheelMonth = null;
    target.wheelYear = null;
    target.datePicker = null;
    target.rg = null;
  }
}
