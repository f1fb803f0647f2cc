/*
 * Fills the five view fields of the notice-row holder by resource id and clears them again. bind
 * finds each required view in the source, casts it to the field's type and assigns it, and unbind
 * sets the same fields to null. NormalViewHolder's constructor relies on bind having filled tvName
 * and tvContentBefore before it hides them.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.view.CustomImageView;

public class TeacherRemarkAdapter$NormalViewHolder$$ViewBinder<T extends TeacherRemarkAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type fails here, naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_notice_time, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.item_notice_time, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.item_notice_before, "field 'tvContentBefore'");
    target.tvContentBefore = finder.castView(view, R.id.item_notice_before, "field 'tvContentBefore'");
    view = finder.findRequiredView(source, R.id.item_notice_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.item_notice_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.item_notice_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_notice_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_notice_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.item_notice_pic, "field 'ivPic'");
  }

  /**
   * After this the holder's fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvContentBefore = null;
    target.tvContent = null;
    target.tvName = null;
    target.ivPic = null;
  }
}
