/*
 * Fills the five view fields of a notice-row holder from views found by resource id, and sets them
 * back to null on unbind. Each lookup is a find followed by a cast to the field's type. Each call
 * is labelled with the field name, so a missing view is reported against that field.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class PublishNoticeAdapter$NormalViewHolder$$ViewBinder<T extends PublishNoticeAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls repeats the same two steps for one field. The id passed to the find
        // must match the id passed to the cast.
        view = finder.findRequiredView(source, R.id.item_notice_time, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.item_notice_time, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.item_notice_before, "field 'tvBefore'");
        target.tvBefore = finder.castView(view, R.id.item_notice_before, "field 'tvBefore'");
        view = finder.findRequiredView(source, R.id.item_notice_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.item_notice_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.item_notice_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.item_notice_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.item_notice_pic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.item_notice_pic, "field 'ivPic'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the five fields that bind assigned.
        target.tvDate = null;
        target.tvBefore = null;
        target.tvContent = null;
        target.tvName = null;
        target.ivPic = null;
    }
}
