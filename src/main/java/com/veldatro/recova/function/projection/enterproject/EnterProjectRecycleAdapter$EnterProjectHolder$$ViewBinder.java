/*
 * Connects an action row's icon and text views to its holder. bind looks up each required view by
 * id and casts it into its field, throwing if the view is absent, and unbind sets both fields back
 * to null.
 */
package com.veldatro.recova.function.projection.enterproject;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldatro.recova.R;

public class EnterProjectRecycleAdapter$EnterProjectHolder$$ViewBinder<T extends EnterProjectRecycleAdapter.EnterProjectHolder>
          implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View iconView;
    iconView = finder.findRequiredView(source, R.id.iv_enterproject_item_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(iconView, R.id.iv_enterproject_item_icon, "field 'ivIcon'");

    View textView;
    textView = finder.findRequiredView(source, R.id.tv_enterproject_item_text, "field 'tvText'");
    target.tvText = finder.castView(textView, R.id.tv_enterproject_item_text, "field 'tvText'");

  }

  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.tvText = null;
  }
}
