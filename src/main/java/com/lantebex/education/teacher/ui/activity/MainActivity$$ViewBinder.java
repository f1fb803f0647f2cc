/*
 * Binds MainActivity's title bar, comment bar and bottom tab views for ButterKnife. bind finds
 * each required view by id and casts it onto the matching field. For the comment input it also
 * installs a focus listener that forwards to the target's onFocusChange, which shows or hides the
 * soft keyboard. unbind nulls every field and both arrays; the focus listener stays attached to
 * its view.
 */
package com.lantebex.education.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.bar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.bar_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.bar_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.bar_release, "field 'tvRelease'");
    target.tvRelease = finder.castView(view, R.id.bar_release, "field 'tvRelease'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.comment_layout, "field 'rlComment'");
    // The description names both the field and the method, so a missing comment_content id reports
    // both bindings in one error.
    view = finder.findRequiredView(source, R.id.comment_content, "field 'etContent' and method 'onFocusChange'");
    target.etContent = finder.castView(view, R.id.comment_content, "field 'etContent'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_send, "field 'btnSendComment'");
    target.btnSendComment = finder.castView(view, R.id.comment_send, "field 'btnSendComment'");
    // arrayOf keeps argument order, so bottom_icon1 lands at index 0 and bottom_icon4 at index 3.
    // The labels follow the same order, which lets MainActivity use one index for the icon, the
    // label and the fragment of a tab.
    target.ivFeatures = ButterKnife.Finder.arrayOf(
        finder.findRequiredView(source, R.id.bottom_icon1, "field 'ivFeatures'"),
        finder.findRequiredView(source, R.id.bottom_icon2, "field 'ivFeatures'"),
        finder.findRequiredView(source, R.id.bottom_icon3, "field 'ivFeatures'"),
        finder.findRequiredView(source, R.id.bottom_icon4, "field 'ivFeatures'")
    );
    target.tvFeatures = ButterKnife.Finder.arrayOf(
        finder.findRequiredView(source, R.id.bottom_txt1, "field 'tvFeatures'"),
        finder.findRequiredView(source, R.id.bottom_txt2, "field 'tvFeatures'"),
        finder.findRequiredView(source, R.id.bottom_txt3, "field 'tvFeatures'"),
        finder.findRequiredView(source, R.id.bottom_txt4, "field 'tvFeatures'")
    );
  }

  /**
   * Both arrays are dropped whole, so every tab view reference is released together.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvRelease = null;
    target.rlComment = null;
    target.etContent = null;
    target.btnSendComment = null;
    target.ivFeatures = null;
    target.tvFeatures = null;
  }
}
