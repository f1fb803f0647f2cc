/*
 * Stores the view with id write_diary_title from the header row into
 * BabyFindAdapter.BeginViewHolder.tvTitle on bind, failing with the field name if it is missing,
 * and clears that field on unbind.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class BabyFindAdapter$BeginViewHolder$$ViewBinder<T extends BabyFindAdapter.BeginViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.write_diary_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.write_diary_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
