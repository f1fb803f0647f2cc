/*
 * Binds the write-diary title view of the DiaryAdapter header row to BeginViewHolder.tvTitle by
 * resource id, failing if the layout lacks that id, and nulls the field in unbind.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class DiaryAdapter$BeginViewHolder$$ViewBinder<T extends DiaryAdapter.BeginViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.write_diary_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.write_diary_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
