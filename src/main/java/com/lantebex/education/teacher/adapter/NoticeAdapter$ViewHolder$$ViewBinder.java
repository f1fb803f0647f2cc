/*
 * Attaches the five row views of a notice item to a NoticeAdapter.ViewHolder. bind looks up each
 * view by id inside the source and stores it in the matching holder field. unbind clears those
 * same fields so the holder no longer keeps the views.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class NoticeAdapter$ViewHolder$$ViewBinder<T extends NoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If an id is absent, the lookup fails with the quoted field description. castView converts
    // the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.item_notice_time, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.item_notice_time, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.item_notice_before, "field 'tvBefore'");
    target.tvBefore = finder.castView(view, R.id.item_notice_before, "field 'tvBefore'");
    view = finder.findRequiredView(source, R.id.item_notice_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.item_notice_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.item_notice_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_notice_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_notice_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.item_notice_pic, "field 'ivPic'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvBefore = null;
    target.tvContent = null;
    target.tvName = null;
    target.ivPic = null;
  }
}
