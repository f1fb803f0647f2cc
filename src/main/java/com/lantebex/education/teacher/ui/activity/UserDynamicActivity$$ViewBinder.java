/*
 * Connects the views of UserDynamicActivity's layout to its fields and sends two view events to
 * its methods. bind finds each required view by id in source, casts it to the field's type and
 * assigns it. It then attaches a focus listener to the comment input and a click listener to the
 * back button, and both forward to the target. unbind sets the six view fields back to null.
 */
package com.lantebex.education.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

public class UserDynamicActivity$$ViewBinder<T extends UserDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.dynamic_user_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.dynamic_user_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.dynamic_user_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.dynamic_user_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.dynamic_user_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.dynamic_user_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.comment_layout, "field 'rlComment'");
    // One lookup feeds both the field and the focus listener, so the description names both.
    view = finder.findRequiredView(source, R.id.comment_content, "field 'etContent' and method 'onFocusChange'");
    target.etContent = finder.castView(view, R.id.comment_content, "field 'etContent'");
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(
          android.view.View p0,
          boolean p1
      ) {
        target.onFocusChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_send, "field 'btnSendComment'");
    target.btnSendComment = finder.castView(view, R.id.comment_send, "field 'btnSendComment'");
    view = finder.findRequiredView(source, R.id.dynamic_user_back, "method 'onBackClick'");
    // DebouncingOnClickListener drops clicks that follow too quickly after one it has just passed
    // on, so a double tap runs onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onBackClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the back button is bound to a method alone and has no field.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.rlComment = null;
    target.etContent = null;
    target.btnSendComment = null;
  }
}
