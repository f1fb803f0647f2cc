package com.lantebex.education.teacher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

/**
 * ButterKnife binder for UploadFragment. A missing id or wrong view type throws during bind, using
 * the quoted text in the message.
 */
public class UploadFragment$$ViewBinder<T extends com.lantebex.education.teacher.ui.fragment.UploadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publish_gallery_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.publish_gallery_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.publish_gallery_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.publish_gallery_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.publish_gallery_pics, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.publish_gallery_pics, "field 'ivMore'");
    // The add button is both a field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.upload_nine_add, "field 'ivNineAdd' and method 'onAddClick'");
    target.ivNineAdd = finder.castView(view, R.id.upload_nine_add, "field 'ivNineAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onAddClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.publish_gallery_upload, "method 'uploadGallery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.uploadGallery(p0);
        }
      });
  }

  /**
   * Fields are nulled but click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.etTitle = null;
    target.etContent = null;
    target.ivMore = null;
    target.ivNineAdd = null;
  }
}
