/*
 * Binds a WorkPlanActivity: the bar_title view goes into tvTitle, the two bottom tab layouts
 * forward clicks to onTabClick through a debouncing listener, and the two icons and two labels
 * become the ivFeatures and tvFeatures arrays in id order, so icon1 and txt1 are index 0. Every
 * lookup is required, so a layout missing any of these ids fails at bind time.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

public class WorkPlanActivity$$ViewBinder<T extends WorkPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_title, "field 'tvTitle'");
    // castView converts the found view to the field's TextView type, naming the field in the error
    // if the view is of another type.
    target.tvTitle = finder.castView(view, R.id.bar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.workp_bottom_layout1, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.workp_bottom_layout2, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTabClick(p0);
      }
    });
    target.ivFeatures = ButterKnife.Finder.arrayOf(new ImageView[] {
        (ImageView) finder.findRequiredView(source, R.id.workp_bottom_icon1, "field 'ivFeatures'"),
        (ImageView) finder.findRequiredView(source, R.id.workp_bottom_icon2, "field 'ivFeatures'")});
    target.tvFeatures = ButterKnife.Finder.arrayOf(new TextView[] {
        (TextView) finder.findRequiredView(source, R.id.workp_bottom_txt1, "field 'tvFeatures'"),
        (TextView) finder.findRequiredView(source, R.id.workp_bottom_txt2, "field 'tvFeatures'")});
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivFeatures = null;
    target.tvFeatures = null;
  }
}
