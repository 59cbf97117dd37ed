/*
 * Binds the sport row's icon, container and label from a row view, and clears the three fields on
 * unbind. findRequiredView throws when an id is missing from the layout.
 */
package com.veldatro.recova.function.hurtinfo.guidepagetwo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldatro.recova.R;

public class GuidePageTwoHolder$$ViewBinder<T extends GuidePageTwoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_guide_one_item_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_guide_one_item_icon, "field 'ivIcon'");
    // The container is the click target that the adapter gives its toggle listener.
    view = finder.findRequiredView(source, R.id.rl_guide_one_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_guide_one_container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.tv_guide_one_item_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_guide_one_item_text, "field 'tvText'");
  }

  /**
   * Drops the view references taken in bind, so the holder keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.rlContainer = null;
    target.tvText = null;
  }
}
