/*
 * ButterKnife binder for EditGrowupActivity: bind finds the text view, the NineGridlayout and the
 * release view in the source, casts each into the target's field and attaches a click listener
 * that forwards to onReleaseClick. findRequiredView fails for any missing id; unbind clears the
 * three fields but leaves the listener on the view.
 */
package com.lantebex.education.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

public class EditGrowupActivity$$ViewBinder<T extends EditGrowupActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_release_txt, "field 'tvTxt'");
    target.tvTxt = finder.castView(view, R.id.dynamic_release_txt, "field 'tvTxt'");
    view = finder.findRequiredView(source, R.id.dynamic_release_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.dynamic_release_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.dynamic_release, "field 'tvRelease' and method 'onReleaseClick'");
    target.tvRelease = finder.castView(view, R.id.dynamic_release, "field 'tvRelease'");
    // DebouncingOnClickListener drops a tap that comes too soon after the previous one, so a quick
    // double tap calls onReleaseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    target.tvRelease = null;
  }
}
