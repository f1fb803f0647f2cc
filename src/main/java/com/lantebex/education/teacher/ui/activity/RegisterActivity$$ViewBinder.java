/*
 * Connects the registration screen's five widgets to its fields: bind looks up each required view
 * in the source by its resource id and casts it to the field's declared type, and unbind sets
 * those same five fields back to null so the screen no longer holds the views.
 */
package com.lantebex.education.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class RegisterActivity$$ViewBinder<T extends com.lantebex.education.teacher.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes ButterKnife throw, naming
   * the quoted field in the message. Each find has to come before its cast because castView
   * converts the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_account, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.register_account, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.register_security_code, "field 'etSecurityCode'");
    target.etSecurityCode = finder.castView(view, R.id.register_security_code, "field 'etSecurityCode'");
    view = finder.findRequiredView(source, R.id.register_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.register_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.register_confirm, "field 'etConfirm'");
    target.etConfirm = finder.castView(view, R.id.register_confirm, "field 'etConfirm'");
    view = finder.findRequiredView(source, R.id.register_security_button, "field 'tvSecurity'");
    target.tvSecurity = finder.castView(view, R.id.register_security_button, "field 'tvSecurity'");
  }

  /**
   * Clears the same five fields that bind fills. Call it only after bind, once the views are being
   * released.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etSecurityCode = null;
    target.etPassword = null;
    target.etConfirm = null;
    target.tvSecurity = null;
  }
}
