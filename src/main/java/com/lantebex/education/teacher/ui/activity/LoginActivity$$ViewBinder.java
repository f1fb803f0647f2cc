/*
 * Wires LoginActivity's views and click handlers for ButterKnife. bind looks up the account and
 * password fields by id and stores them on the target. It then attaches debouncing click listeners
 * to the login, register and forgot-password views, and each listener forwards to the matching
 * target method. findRequiredView fails with the given description when an id is missing from the
 * inflated layout, so bind can only succeed once the layout is in place.
 */
package com.lantebex.education.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_account, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.login_account, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.login_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.login_button, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_register, "method 'onRegisterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget, "method 'onForgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onForgetClick(p0);
      }
    });
  }

  /**
   * Clears only the two field references so the target no longer holds those views; the click
   * listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etPassword = null;
  }
}
