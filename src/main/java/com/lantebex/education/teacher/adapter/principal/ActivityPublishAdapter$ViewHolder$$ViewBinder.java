/*
 * Fills the eight view fields of ActivityPublishAdapter.ViewHolder from an inflated activity row
 * and clears them again. bind pairs each resource id with one field. It uses findRequiredView, so
 * a missing id fails at bind time with the field name in the message, then castView to the field's
 * declared type. unbind nulls every field so the holder stops referencing the row's views.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class ActivityPublishAdapter$ViewHolder$$ViewBinder<T extends ActivityPublishAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target field and only shows up in the error text when the
    // lookup or cast fails.
    view = finder.findRequiredView(source, R.id.item_activity_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.item_activity_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.frag_activity_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.frag_activity_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.frag_activity_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.frag_activity_content, "field 'tvContent'");
    // ivMore is declared as a NineGridlayout, not a TextView, so a layout with some other view
    // under this id fails with a ClassCastException when bound.
    view = finder.findRequiredView(source, R.id.activity_release_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.activity_release_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.frag_activity_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.frag_activity_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.frag_activity_post_numb, "field 'tvPostNumb'");
    target.tvPostNumb = finder.castView(view, R.id.frag_activity_post_numb, "field 'tvPostNumb'");
    view = finder.findRequiredView(source, R.id.frag_activity_like_numb, "field 'tvLikeNumb'");
    target.tvLikeNumb = finder.castView(view, R.id.frag_activity_like_numb, "field 'tvLikeNumb'");
    view = finder.findRequiredView(source, R.id.frag_activity_comment_numb, "field 'tvCommentNumb'");
    target.tvCommentNumb = finder.castView(view, R.id.frag_activity_comment_numb, "field 'tvCommentNumb'");
  }

  /**
   * Nulls the same eight fields that bind set, in the same order, so none keeps a view from the
   * row.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivMore = null;
    target.tvDate = null;
    target.tvPostNumb = null;
    target.tvLikeNumb = null;
    target.tvCommentNumb = null;
  }
}
