package com.lantebex.education.teacher.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.view.CustomImageView;

/**
 * Binds the compose header's fields. Every view is required, so a layout missing any of these ids
 * fails when the holder is created, not later.
 */
public class PublishNoticeAdapter$BeginViewHolder$$ViewBinder<T extends PublishNoticeAdapter.BeginViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent. castView throws if the view is not the
        // field's type. The quoted name only labels the error.
        view = (View) finder.findRequiredView(source, R.id.publish_notice_more, "field 'layout'");
        target.layout = (LinearLayout) finder.castView(view, R.id.publish_notice_more, "field 'layout'");
        view = (View) finder.findRequiredView(source, R.id.food_layout, "field 'foodLayout'");
        target.foodLayout = (TableLayout) finder.castView(view, R.id.food_layout, "field 'foodLayout'");
        view = (View) finder.findRequiredView(source, R.id.food_breakfast, "field 'etBreakfast'");
        target.etBreakfast = (EditText) finder.castView(view, R.id.food_breakfast, "field 'etBreakfast'");
        view = (View) finder.findRequiredView(source, R.id.food_lunch, "field 'etLunch'");
        target.etLunch = (EditText) finder.castView(view, R.id.food_lunch, "field 'etLunch'");
        view = (View) finder.findRequiredView(source, R.id.food_dinner, "field 'etDinner'");
        target.etDinner = (EditText) finder.castView(view, R.id.food_dinner, "field 'etDinner'");
        view = (View) finder.findRequiredView(source, R.id.write_diary_title, "field 'etTitle'");
        target.etTitle = (EditText) finder.castView(view, R.id.write_diary_title, "field 'etTitle'");
        view = (View) finder.findRequiredView(source, R.id.write_diary_content, "field 'etContent'");
        target.etContent = (EditText) finder.castView(view, R.id.write_diary_content, "field 'etContent'");
        view = (View) finder.findRequiredView(source, R.id.publish_pic_show, "field 'ivPic'");
        target.ivPic = (CustomImageView) finder.castView(view, R.id.publish_pic_show, "field 'ivPic'");
        view = (View) finder.findRequiredView(source, R.id.publish_pic_add, "field 'ivAdd'");
        target.ivAdd = (ImageView) finder.castView(view, R.id.publish_pic_add, "field 'ivAdd'");
        view = (View) finder.findRequiredView(source, R.id.publish_cancel, "field 'tvCancel'");
        target.tvCancel = (TextView) finder.castView(view, R.id.publish_cancel, "field 'tvCancel'");
        view = (View) finder.findRequiredView(source, R.id.publish_send, "field 'tvSend'");
        target.tvSend = (TextView) finder.castView(view, R.id.publish_send, "field 'tvSend'");
    }

    /**
     * Clears every bound field so the holder no longer keeps its views alive.
     */
    @Override
    public void unbind(T target) {
        target.layout = null;
        target.foodLayout = null;
        target.etBreakfast = null;
        target.etLunch = null;
        target.etDinner = null;
        target.etTitle = null;
        target.etContent = null;
        target.ivPic = null;
        target.ivAdd = null;
        target.tvCancel = null;
        target.tvSend = null;
    }
}
