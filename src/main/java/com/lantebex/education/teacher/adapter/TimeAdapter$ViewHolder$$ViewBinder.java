/*
 * Finds the required item_inout_time view in a date row and stores it in
 * TimeAdapter.ViewHolder.tvDate; unbind sets that field back to null.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class TimeAdapter$ViewHolder$$ViewBinder<T extends TimeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_inout_time, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.item_inout_time, "field 'tvDate'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
  }
}
