/*
 * Fills the four summary text fields of the class list's header holder from views looked up by id,
 * and nulls them on unbind. Binding must run before the holder's fields are read.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class ClassStudentAdapter$BeginViewHolder$$ViewBinder<T extends com.lantebex.education.teacher.adapter.ClassStudentAdapter.BeginViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes a lookup and then a cast. findRequiredView throws if the id is absent from
    // source, naming the quoted field, and castView fails if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.student_realto, "field 'tvRealTo'");
    target.tvRealTo = finder.castView(view, R.id.student_realto, "field 'tvRealTo'");
    view = finder.findRequiredView(source, R.id.student_leave_count, "field 'tvLeaveCount'");
    target.tvLeaveCount = finder.castView(view, R.id.student_leave_count, "field 'tvLeaveCount'");
    view = finder.findRequiredView(source, R.id.student_avg_sleeptime, "field 'tvAvgSleeptime'");
    target.tvAvgSleeptime = finder.castView(view, R.id.student_avg_sleeptime, "field 'tvAvgSleeptime'");
    view = finder.findRequiredView(source, R.id.student_avg_point, "field 'tvAvgPoint'");
    target.tvAvgPoint = finder.castView(view, R.id.student_avg_point, "field 'tvAvgPoint'");
  }

  /**
   * Nulls the same four fields bind set, so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.tvRealTo = null;
    target.tvLeaveCount = null;
    target.tvAvgSleeptime = null;
    target.tvAvgPoint = null;
  }
}
