/*
 * Wires PhotoActivity's fields and tab clicks to the views of its layout. bind looks up each view
 * id in source, stores the header and bottom bar, and attaches the same onTabClick handler to all
 * three tab layouts. It also gathers the tab icons and labels into arrays whose order matches tab
 * indexes 0 to 2. unbind clears the view fields so the activity stops holding those views.
 */
package com.lantebex.education.teacher.ui.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so the
    // layout must contain every id used in bind.
    view = finder.findRequiredView(source, R.id.header, "field 'bar'");
    target.bar = view;
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.layout_bottom, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.photo_bottom_layout1, "method 'onTabClick'");
    // All three listeners call the same method, and onTabClick tells the tabs apart by the clicked
    // view's id. Debouncing drops repeat clicks that arrive before clicks are enabled again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_bottom_layout2, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_bottom_layout3, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTabClick(p0);
      }
    });
    // Array position is the tab index, so icon1 must stay first, because the activity indexes
    // these arrays with currentTabIndex.
    target.ivFeatures = Finder.arrayOf((ImageView) finder.findRequiredView(source, R.id.photo_bottom_icon1, "field 'ivFeatures'"), (ImageView) finder.findRequiredView(source, R.id.photo_bottom_icon2, "field 'ivFeatures'"), (ImageView) finder.findRequiredView(source, R.id.photo_bottom_icon3, "field 'ivFeatures'"));
    target.tvFeatures = Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.photo_bottom_txt1, "field 'tvFeatures'"), (TextView) finder.findRequiredView(source, R.id.photo_bottom_txt2, "field 'tvFeatures'"), (TextView) finder.findRequiredView(source, R.id.photo_bottom_txt3, "field 'tvFeatures'"));
  }

  @Override public void unbind(T target) {
    target.bar = null;
    target.bottomLayout = null;
    target.ivFeatures = null;
    target.tvFeatures = null;
  }
}
