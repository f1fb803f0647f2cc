/*
 * Connects the four text views of the summary row in the class list to fields of a
 * ClasszsAdapter.BeginViewHolder by resource id in bind, and nulls every one of them in unbind.
 * ButterKnife.bind in the holder's constructor calls bind, so the fields are set before the
 * adapter first binds the holder.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class ClasszsAdapter$BeginViewHolder$$ViewBinder<T extends ClasszsAdapter.BeginViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the inflated row lacks this id, and the quoted field name goes
    // into that error; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.student_realto, "field 'tvRealTo'");
    target.tvRealTo = finder.castView(view, R.id.student_realto, "field 'tvRealTo'");
    view = finder.findRequiredView(source, R.id.student_leave_count, "field 'tvLeaveCount'");
    target.tvLeaveCount = finder.castView(view, R.id.student_leave_count, "field 'tvLeaveCount'");
    view = finder.findRequiredView(source, R.id.student_avg_sleeptime, "field 'tvSleeptime'");
    target.tvSleeptime = finder.castView(view, R.id.student_avg_sleeptime, "field 'tvSleeptime'");
    view = finder.findRequiredView(source, R.id.student_avg_point, "field 'tvAvgPoint'");
    target.tvAvgPoint = finder.castView(view, R.id.student_avg_point, "field 'tvAvgPoint'");
  }

  @Override public void unbind(T target) {
    target.tvRealTo = null;
    target.tvLeaveCount = null;
    target.tvSleeptime = null;
    target.tvAvgPoint = null;
  }
}
