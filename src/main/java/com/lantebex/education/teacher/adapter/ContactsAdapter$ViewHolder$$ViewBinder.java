/*
 * Connects the contact row holder's container, avatar and four text views to views found by id in
 * the row layout, and nulls them on unbind. The adapter writes to these fields on every bind, so
 * this bind must run first.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class ContactsAdapter$ViewHolder$$ViewBinder<T extends com.lantebex.education.teacher.adapter.ContactsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup comes before its cast. An absent id or a view of another type fails with an error
   * quoting the field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_contacts, "field 'rlItem'");
    target.rlItem = finder.castView(view, R.id.item_contacts, "field 'rlItem'");
    view = finder.findRequiredView(source, R.id.item_contacts_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.item_contacts_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.item_contacts_unread, "field 'tvUnRead'");
    target.tvUnRead = finder.castView(view, R.id.item_contacts_unread, "field 'tvUnRead'");
    view = finder.findRequiredView(source, R.id.item_contacts_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_contacts_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_contacts_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.item_contacts_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.item_contacts_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.item_contacts_time, "field 'tvTime'");
  }

  /**
   * Clears the same six fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.rlItem = null;
    target.ivAvatar = null;
    target.tvUnRead = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvTime = null;
  }
}
