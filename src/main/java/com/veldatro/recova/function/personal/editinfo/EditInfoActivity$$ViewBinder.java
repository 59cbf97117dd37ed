/*
 * Connects the edit-profile layout to EditInfoActivity. bind looks up each required view by id in
 * the given source, casts it into the matching activity field, and gives four views a debouncing
 * listener that forwards taps to the activity's click method. unbind clears the ten view fields
 * again, so they hold views only between bind and unbind.
 */
package com.veldatro.recova.function.personal.editinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldatro.recova.R;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing, and the quoted text names the field or method in
   * that failure. castView then converts the view to the field's declared type. The single view
   * variable is reused across lookups, so each listener is attached right after its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ct_regester_title, "field 'ctTitle'");
    target.ctTitle = finder.castView(view, R.id.ct_regester_title, "field 'ctTitle'");
    view = finder.findRequiredView(source, R.id.iv_editinfo_icon, "field 'ivIcon' and method 'click'");
    target.ivIcon = finder.castView(view, R.id.iv_editinfo_icon, "field 'ivIcon'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap runs click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_editinfo_nickname, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_editinfo_nickname, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.rg_editinfo, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg_editinfo, "field 'rg'");
    view = finder.findRequiredView(source, R.id.tv_editinfo_birthday, "field 'tvBirth' and method 'click'");
    target.tvBirth = finder.castView(view, R.id.tv_editinfo_birthday, "field 'tvBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.wdp_editinfo_picker, "field 'picker'");
    target.picker = finder.castView(view, R.id.wdp_editinfo_picker, "field 'picker'");
    view = finder.findRequiredView(source, R.id.tv_editinfo_complete, "field 'tvComPlete' and method 'click'");
    target.tvComPlete = finder.castView(view, R.id.tv_editinfo_complete, "field 'tvComPlete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_editinfo_boy, "field 'rbBoy'");
    target.rbBoy = finder.castView(view, R.id.rb_editinfo_boy, "field 'rbBoy'");
    view = finder.findRequiredView(source, R.id.rb_editinfo_girl, "field 'rbGirl'");
    target.rbGirl = finder.castView(view, R.id.rb_editinfo_girl, "field 'rbGirl'");
    view = finder.findRequiredView(source, R.id.activity_edit_info, "field 'activityEditInfo'");
    target.activityEditInfo = finder.castView(view, R.id.activity_edit_info, "field 'activityEditInfo'");
    // tv_editinfo_icon gets only a listener and no field, which is why it has no entry in unbind.
    view = finder.findRequiredView(source, R.id.tv_editinfo_icon, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
  }

  /**
   * Nulls every bound field, while the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ctTitle = null;
    target.ivIcon = null;
    target.etNickName = null;
    target.rg = null;
    target.tvBirth = null;
    target.picker = null;
    target.tvComPlete = null;
    target.rbBoy = null;
    target.rbGirl = null;
    target.activityEditInfo = null;
  }
}
