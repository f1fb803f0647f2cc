/*
 * Binds PublishTActivity's title text view and its two tab icons and labels, with array positions
 * 0 and 1 matching the activity's tab indexes. unbind clears those fields. No click listeners are
 * set in bind.
 */
package com.lantebex.education.teacher.ui.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lantebex.education.teacher.R;

public class PublishTActivity$$ViewBinder<T extends PublishTActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.bar_title, "field 'tvTitle'");
    // findRequiredView fails with an error naming the quoted field if an id is missing, so the
    // layout must hold all four tab views.
    target.ivFeatures = Finder.arrayOf((ImageView) finder.findRequiredView(source, R.id.publish_bottom_icon1, "field 'ivFeatures'"), (ImageView) finder.findRequiredView(source, R.id.publish_bottom_icon2, "field 'ivFeatures'"));
    target.tvFeatures = Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.publish_bottom_txt1, "field 'tvFeatures'"), (TextView) finder.findRequiredView(source, R.id.publish_bottom_txt2, "field 'tvFeatures'"));
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivFeatures = null;
    target.tvFeatures = null;
  }
}
