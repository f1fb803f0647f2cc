/*
 * Assigns the four views of an attendance row (a TableLayout and three TextViews) to an
 * AttendanceAdapter.NormalViewHolder by resource id. It fails with the quoted field name when an
 * id is absent, and nulls the four fields on unbind.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class AttendanceAdapter$NormalViewHolder$$ViewBinder<T extends AttendanceAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_attendance_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.item_attendance_layout, "field 'layout'");
    // The field tvDate is bound to the id item_attendance_time. The two names differ, so renaming
    // either one must keep this pairing.
    view = finder.findRequiredView(source, R.id.item_attendance_time, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.item_attendance_time, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.item_attendance_time_in, "field 'tvTimeIn'");
    target.tvTimeIn = finder.castView(view, R.id.item_attendance_time_in, "field 'tvTimeIn'");
    view = finder.findRequiredView(source, R.id.item_attendance_time_out, "field 'tvTimeOut'");
    target.tvTimeOut = finder.castView(view, R.id.item_attendance_time_out, "field 'tvTimeOut'");
  }

  @Override public void unbind(T target) {
    target.layout = null;
    target.tvDate = null;
    target.tvTimeIn = null;
    target.tvTimeOut = null;
  }
}
