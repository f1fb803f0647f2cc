/*
 * Wires the two-tab screen's title view, tab icons and tab labels to BabyWherePActivity and routes
 * taps on both tab layouts to its onTabClick. The icon and label arrays are built in the same
 * order, first tab then second, which is the order onTabClick and changeStatus index them by.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

public class BabyWherePActivity$$ViewBinder<T extends BabyWherePActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.bar_title, "field 'tvTitle'");
    // The tab layouts get no field; they are looked up only to carry the listener.
    view = finder.findRequiredView(source, R.id.tab_baby_where_layout, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_baby_find_layout, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    // arrayOf keeps argument order, so index 0 is the first tab and 1 the second.
    target.ivFeatures = ButterKnife.Finder.arrayOf(
        finder.<ImageView>findRequiredView(source, R.id.tab_baby_where_icon, "field 'ivFeatures'"), 
        finder.<ImageView>findRequiredView(source, R.id.tab_baby_find_icon, "field 'ivFeatures'")
    );
    target.tvFeatures = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.tab_baby_where_txt, "field 'tvFeatures'"), 
        finder.<TextView>findRequiredView(source, R.id.tab_baby_find_txt, "field 'tvFeatures'")
    );
  }

  @Override
  public void unbind(T target) {
    // unbind clears the arrays too, leaving no view references in the activity.
    target.tvTitle = null;
    target.ivFeatures = null;
    target.tvFeatures = null;
  }
}
