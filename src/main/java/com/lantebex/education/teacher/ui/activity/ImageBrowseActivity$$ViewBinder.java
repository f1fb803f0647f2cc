/*
 * Connects ImageBrowseActivity to its layout with ButterKnife. bind finds the pager and indicator
 * views by id and stores them in the activity's fields, and unbind clears those fields again.
 */
package com.lantebex.education.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class ImageBrowseActivity$$ViewBinder<T extends com.lantebex.education.teacher.ui.activity.ImageBrowseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and its error message includes
    // the quoted field name.
    view = finder.findRequiredView(source, R.id.image_brower_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.image_brower_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.image_brower_indicator, "field 'circlePageIndicator'");
    target.circlePageIndicator = finder.castView(view, R.id.image_brower_indicator, "field 'circlePageIndicator'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.circlePageIndicator = null;
  }
}
