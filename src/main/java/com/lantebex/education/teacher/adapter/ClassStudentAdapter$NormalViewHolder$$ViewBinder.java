/*
 * Connects the six views of a student row holder, its container, its avatar and four text views,
 * to views found by id inside the inflated item, and releases them on unbind. The adapter reads
 * these fields every time it binds a student row, so they must be set before the holder is used.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class ClassStudentAdapter$NormalViewHolder$$ViewBinder<T extends com.lantebex.education.teacher.adapter.ClassStudentAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A lookup comes before each cast. A missing id or a view of the wrong type stops binding with
   * an error naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_student_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.item_student_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.item_student_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.item_student_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.item_student_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_student_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_student_state, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.item_student_state, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.item_student_sync, "field 'tvSync'");
    target.tvSync = finder.castView(view, R.id.item_student_sync, "field 'tvSync'");
    view = finder.findRequiredView(source, R.id.item_student_unread, "field 'tvUnRead'");
    target.tvUnRead = finder.castView(view, R.id.item_student_unread, "field 'tvUnRead'");
  }

  /**
   * Nulls exactly the fields bind assigned, leaving the holder with no view references.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvSync = null;
    target.tvUnRead = null;
  }
}
