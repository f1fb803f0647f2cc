/*
 * Connects InfoActivity to its layout with ButterKnife. bind looks up the title view and five data
 * text views by id and assigns each to its activity field, and unbind sets all six back to null.
 */
package com.lantebex.education.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class InfoActivity$$ViewBinder<T extends com.lantebex.education.teacher.ui.activity.InfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids makes binding fail with the
    // quoted field name in the error.
    view = finder.findRequiredView(source, R.id.info_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.info_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.info_data1, "field 'tvData1'");
    target.tvData1 = finder.castView(view, R.id.info_data1, "field 'tvData1'");
    view = finder.findRequiredView(source, R.id.info_data2, "field 'tvData2'");
    target.tvData2 = finder.castView(view, R.id.info_data2, "field 'tvData2'");
    view = finder.findRequiredView(source, R.id.info_data3, "field 'tvData3'");
    target.tvData3 = finder.castView(view, R.id.info_data3, "field 'tvData3'");
    view = finder.findRequiredView(source, R.id.info_data4, "field 'tvData4'");
    target.tvData4 = finder.castView(view, R.id.info_data4, "field 'tvData4'");
    view = finder.findRequiredView(source, R.id.info_data5, "field 'tvData5'");
    target.tvData5 = finder.castView(view, R.id.info_data5, "field 'tvData5'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the activity drop its references to the views.
    target.tvTitle = null;
    target.tvData1 = null;
    target.tvData2 = null;
    target.tvData3 = null;
    target.tvData4 = null;
    target.tvData5 = null;
  }
}
