/*
 * Connects a CreateActivity to its layout. It assigns the text field, the NineGridlayout image
 * grid and the add button, and sends clicks on the add button, the cancel view and the release
 * view to onAddClick, onCancelClick and onReleaseClick.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.view.NineGridlayout;

public class CreateActivity$$ViewBinder<T extends com.lantebex.education.teacher.ui.activity.principal.CreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_release_txt, "field 'tvTxt'");
    // castView converts the found view to the field's declared type and fails with the description
    // on a mismatch, so activity_release_more must be a NineGridlayout.
    target.tvTxt = finder.castView(view, R.id.activity_release_txt, "field 'tvTxt'");
    view = finder.findRequiredView(source, R.id.activity_release_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.activity_release_more, "field 'ivMore'");
    // This view is both stored in ivNineAdd and given the onAddClick listener, so the description
    // names both uses.
    view = finder.findRequiredView(source, R.id.release_nine_add, "field 'ivNineAdd' and method 'onAddClick'");
    target.ivNineAdd = finder.castView(view, R.id.release_nine_add, "field 'ivNineAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.release_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_release, "method 'onReleaseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReleaseClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTxt = null;
    target.ivMore = null;
    target.ivNineAdd = null;
  }
}
