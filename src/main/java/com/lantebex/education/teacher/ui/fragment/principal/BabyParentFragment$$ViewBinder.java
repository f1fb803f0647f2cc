/*
 * Connects four views from an inflated layout to the fields of a BabyParentFragment and later
 * clears them. bind looks each view up by its resource id and casts it to the field's type, and
 * unbind nulls the same fields so the fragment keeps no reference to a discarded view tree.
 */
package com.lantebex.education.teacher.ui.fragment.principal;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class BabyParentFragment$$ViewBinder<T extends BabyParentFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is not found under source.
    view = finder.findRequiredView(source, R.id.baby_parent_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.baby_parent_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.baby_parent_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.baby_parent_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.refresh_recyclerview, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_recyclerview, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // These are the same fields bind fills, so a field added to bind needs a matching line here.
    target.ivAvatar = null;
    target.tvName = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
