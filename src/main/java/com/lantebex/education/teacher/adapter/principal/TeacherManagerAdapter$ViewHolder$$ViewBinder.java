/*
 * Binds the five views of a teacher list row to the fields of TeacherManagerAdapter.ViewHolder,
 * and releases them again. bind looks up each view by its resource id with findRequiredView, which
 * fails with the quoted field description if that id is missing from the row layout. castView then
 * converts the view to the field's declared type. unbind sets the same five fields back to null.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class TeacherManagerAdapter$ViewHolder$$ViewBinder<T extends TeacherManagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run against source, the row view handed to ButterKnife.bind in the holder's
    // constructor.
    view = finder.findRequiredView(source, R.id.item_teacher_layout, "field 'rlItem'");
    target.rlItem = finder.castView(view, R.id.item_teacher_layout, "field 'rlItem'");
    view = finder.findRequiredView(source, R.id.item_teacher_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.item_teacher_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.item_teacher_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_teacher_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_teacher_jobtype, "field 'tvJobType'");
    target.tvJobType = finder.castView(view, R.id.item_teacher_jobtype, "field 'tvJobType'");
    view = finder.findRequiredView(source, R.id.item_teacher_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.item_teacher_phone, "field 'tvPhone'");
  }

  /**
   * Clearing every field means the holder stops referencing the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rlItem = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvJobType = null;
    target.tvPhone = null;
  }
}
