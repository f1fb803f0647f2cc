/*
 * Stores the time, content and picture views of one diary row in a DiaryAdapter.NormalViewHolder.
 * Each view is looked up by resource id when the holder's constructor calls ButterKnife.bind, and
 * unbind clears all three. The bind must finish before the constructor sets size limits on ivPic.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class DiaryAdapter$NormalViewHolder$$ViewBinder<T extends DiaryAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_diary_time, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.item_diary_time, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.item_diary_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.item_diary_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.item_diary_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.item_diary_pic, "field 'ivPic'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvContent = null;
    target.ivPic = null;
  }
}
