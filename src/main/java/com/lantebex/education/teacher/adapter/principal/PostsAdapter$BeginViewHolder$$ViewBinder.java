/*
 * ButterKnife binder for the header row holder: bind finds the required title view in source and
 * stores it in tvTtitle, and unbind clears that field again.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class PostsAdapter$BeginViewHolder$$ViewBinder<T extends PostsAdapter.BeginViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.write_diary_title, "field 'tvTtitle'");
    target.tvTtitle = finder.castView(view, R.id.write_diary_title, "field 'tvTtitle'");
  }

  @Override public void unbind(T target) {
    target.tvTtitle = null;
  }
}
