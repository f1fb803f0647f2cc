/*
 * Attaches the three views of a parent contact row to BabyParentAdapter.ViewHolder: the call icon
 * as ivCall, the name as tvName and the number as tvPhone. Each is a required view, so a missing
 * id fails on bind with the field name. unbind sets all three back to null.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class BabyParentAdapter$ViewHolder$$ViewBinder<T extends BabyParentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_baby_parent_call, "field 'ivCall'");
    target.ivCall = finder.castView(view, R.id.item_baby_parent_call, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.item_baby_parent_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_baby_parent_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_baby_parent_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.item_baby_parent_phone, "field 'tvPhone'");
  }

  @Override public void unbind(T target) {
    target.ivCall = null;
    target.tvName = null;
    target.tvPhone = null;
  }
}
