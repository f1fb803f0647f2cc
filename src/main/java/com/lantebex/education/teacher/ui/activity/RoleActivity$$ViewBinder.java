/*
 * Attaches debounced click listeners to the role screen's teacher and principal icons, and
 * forwards each tap to RoleActivity's handler for that icon.
 */
package com.lantebex.education.teacher.ui.activity;

import android.view.View;

import com.lantebex.education.teacher.R;

public class RoleActivity$$ViewBinder<T extends com.lantebex.education.teacher.ui.activity.RoleActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The teacher icon calls onTeacherClick, which picks the teacher role. The principal icon calls
    // onPrincipalClick, which picks the non-teacher role.
    view = finder.findRequiredView(source, R.id.role_teacher_icon, "method 'onTeacherClick'");
    // findRequiredView throws if an icon ID is absent from the layout; the shared debounce lets
    // only one of several rapid taps through.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTeacherClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.role_principal_icon, "method 'onPrincipalClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPrincipalClick(p0);
        }
      });
  }

  /**
   * No view fields are bound, so there is nothing to clear, and the listeners stay on the views.
   */
  @Override public void unbind(T target) {
  }
}
