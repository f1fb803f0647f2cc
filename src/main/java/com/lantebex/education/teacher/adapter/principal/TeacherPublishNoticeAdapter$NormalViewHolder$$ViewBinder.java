/*
 * Binds the five views of a notice row to the fields of
 * TeacherPublishNoticeAdapter.NormalViewHolder, and clears them again. bind finds each required
 * view by resource id and casts it to the field's type, failing with the quoted field name if an
 * id is absent. The picture field is cast to CustomImageView. unbind resets all five fields to
 * null.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.view.CustomImageView;

public class TeacherPublishNoticeAdapter$NormalViewHolder$$ViewBinder<T extends TeacherPublishNoticeAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_notice_time, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.item_notice_time, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.item_notice_before, "field 'tvBefore'");
    target.tvBefore = finder.castView(view, R.id.item_notice_before, "field 'tvBefore'");
    view = finder.findRequiredView(source, R.id.item_notice_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.item_notice_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.item_notice_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_notice_name, "field 'tvName'");
    // The cast fails if the view with this id is not a CustomImageView.
    view = finder.findRequiredView(source, R.id.item_notice_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.item_notice_pic, "field 'ivPic'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvBefore = null;
    target.tvContent = null;
    target.tvName = null;
    target.ivPic = null;
  }
}
