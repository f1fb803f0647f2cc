/*
 * Connects PublishPActivity to its layout. It stores the two tab title text views on the target,
 * wires five notice tabs to onTabClick and wires the publish_activity view to publishClick. Each
 * click goes through a DebouncingOnClickListener, whose doClick passes the clicked view to the
 * target. unbind clears only the two fields and leaves the click listeners on their views.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class PublishPActivity$$ViewBinder<T extends PublishPActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing, so every id
    // bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.publish2_teacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.publish2_teacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.publish2_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.publish2_school, "field 'tvSchool'");
    // Each of the five tabs gets its own listener instance, but all of them call onTabClick with
    // the clicked view, which then tells them apart by id.
    view = finder.findRequiredView(source, R.id.publish_notice_teacher, "method 'onTabClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onTabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.publish_notice_school, "method 'onTabClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onTabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.publish_notice_food, "method 'onTabClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onTabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.publish_notice_work_plan, "method 'onTabClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onTabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.publish_notice_urgent, "method 'onTabClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onTabClick(p0);
        }
      });
    // publishClick has package access, which this binder can call because it is declared in the
    // same package.
    view = finder.findRequiredView(source, R.id.publish_activity, "method 'publishClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.publishClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only views stored in fields need clearing; the views used only for clicks were never kept on
    // the target.
    target.tvTeacher = null;
    target.tvSchool = null;
  }
}
