/*
 * Connects OwnFragment's views to its fields and handlers. bind looks up eleven ids in the source
 * view, stores six of them in the target's fields, and attaches listeners that forward to the
 * target's methods. unbind sets those six fields back to null. The fragment's fields stay null
 * until bind has run through ButterKnife.bind, so every lookup here must succeed first.
 */
package com.lantebex.education.teacher.ui.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

public class OwnFragment$$ViewBinder<T extends com.lantebex.education.teacher.ui.fragment.OwnFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from source, and its quoted text names the
   * field or method in the error message, so the layout must carry all eleven ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.own_checkout_school, "field 'rlSchool'");
    target.rlSchool = finder.castView(view, R.id.own_checkout_school, "field 'rlSchool'");
    view = finder.findRequiredView(source, R.id.own_checkout_school_line, "field 'schoolLine'");
    // The divider is kept as a plain View, so it is stored without castView.
    target.schoolLine = view;
    view = finder.findRequiredView(source, R.id.own_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.own_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.own_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.own_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.own_ble_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.own_ble_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.own_noice_switch, "field 'noticeSwitch' and method 'onCheckedChanged'");
    // The same view holds the switch field and, through CompoundButton, the checked-change
    // listener. Unlike the click listeners below, this one is not debounced, so every state change
    // reaches onCheckedChanged.
    target.noticeSwitch = finder.castView(view, R.id.own_noice_switch, "field 'noticeSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
    // This view and the four after it get only click handlers and no field.
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled.
    view = finder.findRequiredView(source, R.id.own_edit_pwd, "method 'editPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.editPwd(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.own_software_info, "method 'softInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.softInfo(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.own_support, "method 'help'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.help(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.own_checkout_account, "method 'checkoutAccount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.checkoutAccount(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.own_my_profile, "method 'setProfile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setProfile(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views and still refer to target.
   */
  @Override public void unbind(T target) {
    target.rlSchool = null;
    target.schoolLine = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvStatus = null;
    target.noticeSwitch = null;
  }
}
