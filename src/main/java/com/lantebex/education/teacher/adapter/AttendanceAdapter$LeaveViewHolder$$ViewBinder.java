/*
 * Fills the six text fields of an AttendanceAdapter.LeaveViewHolder from a leave-request row and
 * clears them on unbind. Each view is found by resource id through the Finder, which reports the
 * quoted field name if the id is missing from the layout. The view is then cast to the type of its
 * field.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class AttendanceAdapter$LeaveViewHolder$$ViewBinder<T extends AttendanceAdapter.LeaveViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_leave_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.item_leave_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.item_leave_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.item_leave_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.item_leave_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.item_leave_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.item_leave_reson, "field 'tvReson'");
    target.tvReson = finder.castView(view, R.id.item_leave_reson, "field 'tvReson'");
    view = finder.findRequiredView(source, R.id.item_leave_for, "field 'tvFor'");
    target.tvFor = finder.castView(view, R.id.item_leave_for, "field 'tvFor'");
    view = finder.findRequiredView(source, R.id.item_leave_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.item_leave_confirm, "field 'tvConfirm'");
  }

  /**
   * Nulls the same six fields that bind assigned, releasing the holder's references to the row
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvReson = null;
    target.tvFor = null;
    target.tvConfirm = null;
  }
}
