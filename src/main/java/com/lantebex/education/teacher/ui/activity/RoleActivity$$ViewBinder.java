package com.lantebex.education.teacher.ui.activity;

import android.view.View;

import com.lantebex.education.teacher.R;

public class RoleActivity$$ViewBinder<T extends com.lantebex.education.teacher.ui.activity.RoleActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The teacher icon calls onParentClick, which picks the teacher role. The principal icon calls
    // onVolunteerClick, which picks the non-teacher role.
    view = finder.findRequiredView(source, R.id.role_teacher_icon, "method 'onParentClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onParentClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.role_principal_icon, "method 'onVolunteerClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onVolunteerClick(p0);
        }
      });
  }

  /**
   * Nothing to clear, since only click listeners are bound and no fields.
   */
  @Override public void unbind(T target) {
  }
}
