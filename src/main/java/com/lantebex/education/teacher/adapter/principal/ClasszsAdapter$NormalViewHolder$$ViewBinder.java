/*
 * Looks up the class name, counselor, student count and clickable container views of one class row
 * by resource id and stores them in a ClasszsAdapter.NormalViewHolder, then nulls those fields
 * again in unbind. The lookups run once per holder, from ButterKnife.bind in its constructor.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class ClasszsAdapter$NormalViewHolder$$ViewBinder<T extends ClasszsAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_class_name, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.item_class_name, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.item_class_master_name, "field 'tvMasterName'");
    target.tvMasterName = finder.castView(view, R.id.item_class_master_name, "field 'tvMasterName'");
    view = finder.findRequiredView(source, R.id.item_class_count, "field 'tvStudentCount'");
    target.tvStudentCount = finder.castView(view, R.id.item_class_count, "field 'tvStudentCount'");
    // The container is cast to the holder field's type, so the view with this id in the layout
    // must be a RelativeLayout or binding fails.
    view = finder.findRequiredView(source, R.id.item_class_layout, "field 'rlItem'");
    target.rlItem = finder.castView(view, R.id.item_class_layout, "field 'rlItem'");
  }

  @Override public void unbind(T target) {
    target.tvClassName = null;
    target.tvMasterName = null;
    target.tvStudentCount = null;
    target.rlItem = null;
  }
}
