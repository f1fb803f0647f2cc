/*
 * Connects a ClassDetailActivity to its layout. Clicks on the three bottom tab layouts go to
 * onTabClick, and the ivFeatures and tvFeatures arrays are filled with the matching icons and
 * labels. bind needs the layout already set, and unbind clears only the two arrays.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

public class ClassDetailActivity$$ViewBinder<T extends com.lantebex.education.teacher.ui.activity.principal.ClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so all three tabs
    // must exist. Each listener is a DebouncingOnClickListener, which ignores repeated clicks in
    // quick succession.
    view = finder.findRequiredView(source, R.id.class_manager_bottom_layout1, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_manager_bottom_layout2, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_manager_bottom_layout3, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    // Array position follows the icon number, so element 0 is icon1 and lines up with layout1,
    // which onTabClick maps to index 0.
    target.ivFeatures = ButterKnife.Finder.arrayOf(
        finder.<ImageView>findRequiredView(source, R.id.class_manager_bottom_icon1, "field 'ivFeatures'")
        ,
        finder.<ImageView>findRequiredView(source, R.id.class_manager_bottom_icon2, "field 'ivFeatures'")
        ,
        finder.<ImageView>findRequiredView(source, R.id.class_manager_bottom_icon3, "field 'ivFeatures'")
        );
    target.tvFeatures = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.class_manager_bottom_txt1, "field 'tvFeatures'")
        ,
        finder.<TextView>findRequiredView(source, R.id.class_manager_bottom_txt2, "field 'tvFeatures'")
        ,
        finder.<TextView>findRequiredView(source, R.id.class_manager_bottom_txt3, "field 'tvFeatures'")
        );
  }

  /**
   * Only the arrays are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivFeatures = null;
    target.tvFeatures = null;
  }
}
