/*
 * Connects EnterProjectActivity's view fields to the views in its layout through ButterKnife's
 * Finder, and clears them again. bind looks up each id in source, casts the view to the field's
 * type and assigns it. The attend button also gets a click handler that forwards to target.click.
 * unbind nulls the same thirteen fields that bind sets, so a field added to one must be added to
 * the other.
 */
package com.veldatro.recova.function.projection.enterproject;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldatro.recova.R;
import com.veldatro.recova.view.CommonTitle;
import com.veldatro.recova.view.IScrollView;

public class  EnterProjectActivity$$ViewBinder<T extends EnterProjectActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws when an id is absent from
    // source and puts the description string in the message, so a layout missing any of these
    // views fails at bind time instead of leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_enterproject_duration_value, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tv_enterproject_duration_value, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.tv_enterproject_comtimes_value, "field 'tvComTimes'");
    target.tvComTimes = finder.castView(view, R.id.tv_enterproject_comtimes_value, "field 'tvComTimes'");
    view = finder.findRequiredView(source, R.id.tv_enterproject_action_value, "field 'tvAction'");
    target.tvAction = finder.castView(view, R.id.tv_enterproject_action_value, "field 'tvAction'");
    view = finder.findRequiredView(source, R.id.rv_prodetail, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.rv_prodetail, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.tv_prodetail_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_prodetail_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.lv_enter_project, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv_enter_project, "field 'lv'");
    view = finder.findRequiredView(source, R.id.lv_prodetail_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_prodetail_content, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.sv_enterproject, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv_enterproject, "field 'sv'");
    view = finder.findRequiredView(source, R.id.iv_enterproject_headericon, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_enterproject_headericon, "field 'ivBg'");
    // The description names both the field and the click method, so a missing button also reports
    // that the click binding failed.
    view = finder.findRequiredView(source, R.id.btn_prodetail_addend_practice, "field 'btnAttend' and method 'click'");
    target.btnAttend = finder.castView(view, R.id.btn_prodetail_addend_practice, "field 'btnAttend'");
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.download_progress, "field 'mDownloadProgress'");
    target.mDownloadProgress = finder.castView(view, R.id.download_progress, "field 'mDownloadProgress'");
    view = finder.findRequiredView(source, R.id.activity_enter_project, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.activity_enter_project, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.ct_enterproject, "field 'ctTitle'");
    target.ctTitle = finder.castView(view, R.id.ct_enterproject, "field 'ctTitle'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views from the activity; the click listener set in bind
    // stays on the button view itself.
    target.tvDuration = null;
    target.tvComTimes = null;
    target.tvAction = null;
    target.recycle = null;
    target.tvContent = null;
    target.lv = null;
    target.lvContent = null;
    target.sv = null;
    target.ivBg = null;
    target.btnAttend = null;
    target.mDownloadProgress = null;
    target.rlContainer = null;
    target.ctTitle = null;
  }
}
