/*
 * Binds the four views of a lost-child row to BabyFindAdapter.NormalViewHolder. Each resource id
 * is looked up as a required view and cast to its field's type, so a row layout missing any of
 * them fails on bind. unbind nulls the same four fields so the holder drops its references to the
 * row.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class BabyFindAdapter$NormalViewHolder$$ViewBinder<T extends BabyFindAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_baby_time, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.item_baby_time, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.item_baby_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.item_baby_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.item_baby_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.item_baby_content, "field 'tvContent'");
    // layout is the whole row container; the adapter attaches its click listener on every bind.
    view = finder.findRequiredView(source, R.id.item_baby_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.item_baby_layout, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.layout = null;
  }
}
