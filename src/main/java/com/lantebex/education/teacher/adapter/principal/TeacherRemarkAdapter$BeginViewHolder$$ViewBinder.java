/*
 * Fills the view fields of the form-row holder and clears them again. bind looks up each view by
 * resource id in the source, casts it to the field's type and stores it on the target; unbind sets
 * the same seven fields back to null. The fields are usable only after bind and are null again
 * after unbind.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.view.CustomImageView;

public class TeacherRemarkAdapter$BeginViewHolder$$ViewBinder<T extends TeacherRemarkAdapter.BeginViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids makes bind fail and names the
   * field in the message instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is stored on the target before the next
    // lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.publish_notice_more, "field 'layout'");
    target.layout = finder.castView(view, R.id.publish_notice_more, "field 'layout'");
    view = finder.findRequiredView(source, R.id.write_diary_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.write_diary_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.write_diary_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.write_diary_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.publish_pic_show, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.publish_pic_show, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.publish_pic_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.publish_pic_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.publish_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.publish_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.publish_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.publish_send, "field 'tvSend'");
  }

  /**
   * Clears exactly the fields that bind set, so the holder keeps no references to the views.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.etTitle = null;
    target.etContent = null;
    target.ivPic = null;
    target.ivAdd = null;
    target.tvCancel = null;
    target.tvSend = null;
  }
}
