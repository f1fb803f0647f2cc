/*
 * Copies views from an inflated activity row into the eight fields of an
 * ActivityAdapter.ViewHolder, and clears them again. bind looks up each view by its resource id
 * through the Finder. The Finder reports the quoted field description if that id is missing from
 * the layout. The view is then cast to the type of its field. unbind nulls the same eight fields
 * so the holder no longer references the row views.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.view.NineGridlayout;

public class ActivityAdapter$ViewHolder$$ViewBinder<T extends ActivityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is paired with a cast that uses the same id. A view whose type differs from its
   * field fails here at bind time rather than later in onBindViewHolder (ivMore, for example, must
   * be a NineGridlayout).
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_activity_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.item_activity_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.frag_activity_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.frag_activity_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.frag_activity_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.frag_activity_content, "field 'tvContent'");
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
   * Must clear exactly the fields that bind sets. A field added to bind but left out here keeps
   * holding its view after unbind.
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
