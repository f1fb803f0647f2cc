/*
 * ButterKnife binder for a post row: bind finds each required view of the item layout in source,
 * casts it to the field's declared type and stores it on the holder, and unbind nulls every one of
 * those fields again. All fifteen ids go through findRequiredView, so a layout that lacks any of
 * them fails at bind time with a message naming the field, instead of leaving that field null.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class PostsAdapter$ViewHolder$$ViewBinder<T extends PostsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every lookup, so each view must be cast and stored before
   * the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_dynamic_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.item_dynamic_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.item_dynamic_parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.item_dynamic_parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.item_dynamic_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_dynamic_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_dynamic_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.item_dynamic_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.item_dynamic_txt, "field 'tvTxt'");
    target.tvTxt = finder.castView(view, R.id.item_dynamic_txt, "field 'tvTxt'");
    view = finder.findRequiredView(source, R.id.item_dynamic_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.item_dynamic_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.item_dynamic_one, "field 'ivOne'");
    target.ivOne = finder.castView(view, R.id.item_dynamic_one, "field 'ivOne'");
    view = finder.findRequiredView(source, R.id.item_dynamic_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.item_dynamic_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.item_dynamic_like_number, "field 'tvLikeNumber'");
    target.tvLikeNumber = finder.castView(view, R.id.item_dynamic_like_number, "field 'tvLikeNumber'");
    view = finder.findRequiredView(source, R.id.item_dynamic_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.item_dynamic_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.item_dynamic_comment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.item_dynamic_comment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.item_dynamic_like_layout, "field 'likeLayout'");
    target.likeLayout = finder.castView(view, R.id.item_dynamic_like_layout, "field 'likeLayout'");
    view = finder.findRequiredView(source, R.id.item_dynamic_like_name, "field 'tvLikeName'");
    target.tvLikeName = finder.castView(view, R.id.item_dynamic_like_name, "field 'tvLikeName'");
    // likeLine is declared as a plain View, so the found view is stored as it is, with no cast.
    view = finder.findRequiredView(source, R.id.item_dynamic_like_line, "field 'likeLine'");
    target.likeLine = view;
    view = finder.findRequiredView(source, R.id.item_dynamic_comment_content, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.item_dynamic_comment_content, "field 'commentLayout'");
  }

  /**
   * Nulls the same fifteen fields that bind set, so a holder kept after its layout is gone no
   * longer points into that view tree.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.parent = null;
    target.tvName = null;
    target.tvDelete = null;
    target.tvTxt = null;
    target.ivMore = null;
    target.ivOne = null;
    target.tvTime = null;
    target.tvLikeNumber = null;
    target.ivLike = null;
    target.ivComment = null;
    target.likeLayout = null;
    target.tvLikeName = null;
    target.likeLine = null;
    target.commentLayout = null;
  }
}
