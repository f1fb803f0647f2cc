/*
 * Connects ImageBrowseActivity2 to its layout with ButterKnife. bind looks up five views by id
 * into the activity's fields and routes clicks on the like and save views to onLikeClick and
 * onSaveClick. unbind clears only the five fields.
 */
package com.lantebex.education.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

public class ImageBrowseActivity2$$ViewBinder<T extends com.lantebex.education.teacher.ui.activity.ImageBrowseActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_brower2_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.image_brower2_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.image_brower2_indicator, "field 'circlePageIndicator'");
    target.circlePageIndicator = finder.castView(view, R.id.image_brower2_indicator, "field 'circlePageIndicator'");
    view = finder.findRequiredView(source, R.id.image_brower2_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.image_brower2_date, "field 'tvDate'");
    // The like view is stored as a field and also gets a click handler, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.image_brower2_like, "field 'ivLike' and method 'onLikeClick'");
    target.ivLike = finder.castView(view, R.id.image_brower2_like, "field 'ivLike'");
    // DebouncingOnClickListener drops rapid repeat clicks and otherwise forwards the click to the
    // activity method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLikeClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_brower2_like_number, "field 'tvLikeNumber'");
    target.tvLikeNumber = finder.castView(view, R.id.image_brower2_like_number, "field 'tvLikeNumber'");
    // The save view only gets a listener and is not kept in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.image_brower2_save, "method 'onSaveClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSaveClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.circlePageIndicator = null;
    target.tvDate = null;
    target.ivLike = null;
    target.tvLikeNumber = null;
  }
}
