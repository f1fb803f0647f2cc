/*
 * Finds the select_recyclerview view in the source, casts it and stores it in the target's
 * recyclerView field, which initData uses; unbind sets that field back to null.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class SelectSchoolActivity$$ViewBinder<T extends SelectSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.select_recyclerview, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
