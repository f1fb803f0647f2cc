/*
 * Finds the five views PostActivity needs in the given source, casts each one to its field's type
 * and stores it on the target. It also sends focus changes of the comment input to the target's
 * onFocusChange. bind has to run before the activity reads any of these fields, and unbind sets
 * them back to null.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class PostActivity$$ViewBinder<T extends PostActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing from the source,
    // so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.activity_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.activity_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.activity_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.activity_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.comment_layout, "field 'rlComment'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'etContent' and method 'onFocusChange'");
    target.etContent = finder.castView(view, R.id.comment_content, "field 'etContent'");
    // The anonymous listener keeps the final target and passes the view and focus flag straight to
    // its onFocusChange.
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(android.view.View p0, boolean p1) {
          target.onFocusChange(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_send, "field 'btnSendComment'");
    target.btnSendComment = finder.castView(view, R.id.comment_send, "field 'btnSendComment'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the focus listener set during bind stays on the edit text.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.rlComment = null;
    target.etContent = null;
    target.btnSendComment = null;
  }
}
