/*
 * Binds ReleaseNoticeActivity's text view, image grid and progress bar from the layout into its
 * fields, and routes debounced taps on the release view to onReleaseClick; unbind nulls the three
 * fields and leaves the listener in place.
 */
package com.lantebex.education.teacher.ui.activity;

import android.view.View;

import com.lantebex.education.teacher.R;

public class ReleaseNoticeActivity$$ViewBinder<T extends com.lantebex.education.teacher.ui.activity.ReleaseNoticeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_release_txt, "field 'tvTxt'");
    target.tvTxt = finder.castView(view, R.id.dynamic_release_txt, "field 'tvTxt'");
    view = finder.findRequiredView(source, R.id.dynamic_release_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.dynamic_release_more, "field 'ivMore'");
    // upload_bar must exist in the layout, or findRequiredView throws with the given description.
    view = finder.findRequiredView(source, R.id.upload_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.upload_bar, "field 'bar'");
    // The release view gets a listener without a field being kept for it.
    view = finder.findRequiredView(source, R.id.dynamic_release, "method 'onReleaseClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onReleaseClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvTxt = null;
    target.ivMore = null;
    target.bar = null;
  }
}
