/*
 * ButterKnife binder for CoinActivity: bind looks up the title view and the two bottom tab text
 * views in the source and stores them in the target's fields, failing through findRequiredView if
 * any id is missing. The array keeps id order, so tvFeatures[0] is coin_bottom_txt1; unbind nulls
 * both fields.
 */
package com.lantebex.education.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lantebex.education.teacher.R;

public class CoinActivity$$ViewBinder<T extends CoinActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.bar_title, "field 'tvTitle'");
    target.tvFeatures = Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.coin_bottom_txt1, "field 'tvFeatures'"), 
        finder.<TextView>findRequiredView(source, R.id.coin_bottom_txt2, "field 'tvFeatures'")
    );
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvFeatures = null;
  }
}
