/*
 * Connects the header row's title view to the adapter's BeginViewHolder: bind looks up the view
 * with id write_diary_title in the source and stores it in tvTtitle, and unbind clears that field.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class ActivityPublishAdapter$BeginViewHolder$$ViewBinder<T extends ActivityPublishAdapter.BeginViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.write_diary_title, "field 'tvTtitle'");
    target.tvTtitle = finder.castView(view, R.id.write_diary_title, "field 'tvTtitle'");
  }

  @Override public void unbind(T target) {
    target.tvTtitle = null;
  }
}
