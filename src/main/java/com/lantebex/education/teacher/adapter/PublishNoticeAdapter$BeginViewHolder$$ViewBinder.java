/*
 * Binds the form-row holder's eleven view fields to views found by resource id, and clears them
 * again on unbind. bind runs findRequiredView on the source for each id, then castView converts
 * the view to the field's declared type before assigning it. Each call carries a field label, so a
 * missing or wrongly typed view is reported under that field's name. unbind sets every field that
 * bind filled back to null.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class PublishNoticeAdapter$BeginViewHolder$$ViewBinder<T extends PublishNoticeAdapter.BeginViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each view passes through it before
        // being cast into its field.
        View view;
        view = finder.findRequiredView(source, R.id.publish_notice_more, "field 'layout'");
        // castView converts the plain View to the field's own type, for example LinearLayout for
        // layout, TableLayout for foodLayout and EditText for the meal fields.
        target.layout = finder.castView(view, R.id.publish_notice_more, "field 'layout'");
        view = finder.findRequiredView(source, R.id.food_layout, "field 'foodLayout'");
        target.foodLayout = finder.castView(view, R.id.food_layout, "field 'foodLayout'");
        view = finder.findRequiredView(source, R.id.food_breakfast, "field 'etBreakfast'");
        target.etBreakfast = finder.castView(view, R.id.food_breakfast, "field 'etBreakfast'");
        view = finder.findRequiredView(source, R.id.food_lunch, "field 'etLunch'");
        target.etLunch = finder.castView(view, R.id.food_lunch, "field 'etLunch'");
        view = finder.findRequiredView(source, R.id.food_dinner, "field 'etDinner'");
        target.etDinner = finder.castView(view, R.id.food_dinner, "field 'etDinner'");
        view = finder.findRequiredView(source, R.id.write_diary_title, "field 'etTitle'");
        target.etTitle = finder.castView(view, R.id.write_diary_title, "field 'etTitle'");
        view = finder.findRequiredView(source, R.id.write_diary_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.write_diary_content, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.publish_pic_show, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.publish_pic_show, "field 'ivPic'");
        view = finder.findRequiredView(source, R.id.publish_pic_add, "field 'ivAdd'");
        target.ivAdd = finder.castView(view, R.id.publish_pic_add, "field 'ivAdd'");
        view = finder.findRequiredView(source, R.id.publish_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.publish_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.publish_send, "field 'tvSend'");
        target.tvSend = finder.castView(view, R.id.publish_send, "field 'tvSend'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields means the holder no longer holds references to views from the layout
        // it was bound to.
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
