/*
 * ButterKnife binder for FindBabyActivity: bind finds the name and info text views and the picture
 * view by id in the source and casts each into the matching target field, and findRequiredView
 * fails if any id is missing from the layout. unbind sets all three fields back to null; no
 * listeners are attached.
 */
package com.lantebex.education.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lantebex.education.teacher.R;

public class FindBabyActivity$$ViewBinder<T extends FindBabyActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_baby_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.find_baby_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.find_baby_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.find_baby_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.find_baby_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.find_baby_pic, "field 'ivPic'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvInfo = null;
    target.ivPic = null;
  }
}
