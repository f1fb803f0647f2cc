/*
 * Wires a class gallery row into a ClassGalleryAdapter.ViewHolder. ivMore is cast to
 * NineGridlayout and the other three views to TextView, each found by resource id, with the quoted
 * field name reported if the id is absent. unbind nulls all four fields.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.view.NineGridlayout;

public class ClassGalleryAdapter$ViewHolder$$ViewBinder<T extends ClassGalleryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ivMore must resolve to a NineGridlayout, since the adapter calls its gallery setters on
    // every bind.
    view = finder.findRequiredView(source, R.id.class_gallery_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.class_gallery_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.class_gallery_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.class_gallery_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.class_gallery_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.class_gallery_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.class_gallery_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.class_gallery_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.ivMore = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
