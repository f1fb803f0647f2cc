/*
 * Wires ReleaseActivity's views for ButterKnife. bind looks up each view by ID in the source,
 * casts it into the matching target field and attaches debounced click listeners that forward to
 * the activity's handlers. unbind clears the three view fields but leaves the listeners on the
 * views.
 */
package com.lantebex.education.teacher.ui.activity;

import android.view.View;

import com.lantebex.education.teacher.R;

public class ReleaseActivity$$ViewBinder<T extends com.lantebex.education.teacher.ui.activity.ReleaseActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the ID is missing from the layout, so
    // every listed ID must exist.
    view = finder.findRequiredView(source, R.id.dynamic_release_txt, "field 'tvTxt'");
    target.tvTxt = finder.castView(view, R.id.dynamic_release_txt, "field 'tvTxt'");
    view = finder.findRequiredView(source, R.id.dynamic_release_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.dynamic_release_more, "field 'ivMore'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.release_nine_add, "field 'ivNineAdd' and method 'onAddClick'");
    target.ivNineAdd = finder.castView(view, R.id.release_nine_add, "field 'ivNineAdd'");
    // DebouncingOnClickListener drops further clicks, across all such listeners, until the current
    // one has been handled, so a quick double tap gives one handler call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAddClick(p0);
        }
      });
    // Cancel and release only get listeners; no field is kept for those views.
    view = finder.findRequiredView(source, R.id.release_cancel, "method 'onCancelClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCancelClick(p0);
        }
      });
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
    target.ivNineAdd = null;
  }
}
