/*
 * Wires StudentDetailActivity's three tab layouts to its onTabClick handler. It also gathers the
 * tab icons and labels into arrays ordered by tab index 0 to 2. bind resolves each id in source
 * through finder, and unbind nulls the two arrays so the activity drops its view references.
 */
package com.lantebex.education.teacher.ui.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

public class StudentDetailActivity$$ViewBinder<T extends StudentDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error naming the quoted member if the id is not in
    // the layout.
    view = finder.findRequiredView(source, R.id.teacher_manager_bottom_layout1, "method 'onTabClick'");
    // All three layouts share this handler, and onTabClick tells the tabs apart by view id.
    // Debouncing drops a repeat click that comes before clicks are enabled again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_manager_bottom_layout2, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_manager_bottom_layout3, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTabClick(p0);
      }
    });
    // Position in the array is the tab index that changeStatus uses, so icon1 and txt1 must stay
    // first.
    target.ivFeatures = Finder.arrayOf((ImageView) finder.findRequiredView(source, R.id.teacher_manager_bottom_icon1, "field 'ivFeatures'"), (ImageView) finder.findRequiredView(source, R.id.teacher_manager_bottom_icon2, "field 'ivFeatures'"), (ImageView) finder.findRequiredView(source, R.id.teacher_manager_bottom_icon3, "field 'ivFeatures'"));
    target.tvFeatures = Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.teacher_manager_bottom_txt1, "field 'tvFeatures'"), (TextView) finder.findRequiredView(source, R.id.teacher_manager_bottom_txt2, "field 'tvFeatures'"), (TextView) finder.findRequiredView(source, R.id.teacher_manager_bottom_txt3, "field 'tvFeatures'"));
  }

  @Override public void unbind(T target) {
    target.ivFeatures = null;
    target.tvFeatures = null;
  }
}
