/*
 * Connects the release screen's layout views to the activity's fields and sends taps on three of
 * them to its handlers. bind looks up each view by id and assigns it to the matching field. For
 * the release button, the search icon and the add-picture icon it also attaches a click listener
 * that calls onReleaseClick, onSearchClick or onAddClick. unbind clears every field again, so the
 * activity no longer holds the views.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.view.CustomImageView;

public class BabyReleaseActivity$$ViewBinder<T extends BabyReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id, so a
    // missing view fails at bind time rather than showing up later as a null field.
    view = finder.findRequiredView(source, R.id.bar_release, "field 'tvRelease' and method 'onReleaseClick'");
    // castView casts to the field's declared type and reports the same id and description if the
    // view is of another type.
    target.tvRelease = finder.castView(view, R.id.bar_release, "field 'tvRelease'");
    // The debouncing listener lets one tap through and ignores further taps until a runnable
    // posted to the main thread re-enables it, so a double tap does not send two releases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReleaseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.baby_search_name, "field 'etSearchName'");
    target.etSearchName = finder.castView(view, R.id.baby_search_name, "field 'etSearchName'");
    view = finder.findRequiredView(source, R.id.where_search, "field 'ivSearch' and method 'onSearchClick'");
    target.ivSearch = finder.castView(view, R.id.where_search, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.baby_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.baby_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.baby_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.baby_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.baby_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.baby_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.baby_feature, "field 'etFeature'");
    target.etFeature = finder.castView(view, R.id.baby_feature, "field 'etFeature'");
    view = finder.findRequiredView(source, R.id.baby_lost_time, "field 'etLostTime'");
    target.etLostTime = finder.castView(view, R.id.baby_lost_time, "field 'etLostTime'");
    view = finder.findRequiredView(source, R.id.baby_lost_place, "field 'etLostPlace'");
    target.etLostPlace = finder.castView(view, R.id.baby_lost_place, "field 'etLostPlace'");
    view = finder.findRequiredView(source, R.id.baby_call, "field 'etCall'");
    target.etCall = finder.castView(view, R.id.baby_call, "field 'etCall'");
    view = finder.findRequiredView(source, R.id.baby_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.baby_remark, "field 'etRemark'");
    // ivPic gets a field but no listener; only the add icon next to it opens the picker.
    view = finder.findRequiredView(source, R.id.baby_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.baby_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.baby_pic_add, "field 'ivAdd' and method 'onAddClick'");
    target.ivAdd = finder.castView(view, R.id.baby_pic_add, "field 'ivAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind are left on the views.
    target.tvRelease = null;
    target.etSearchName = null;
    target.ivSearch = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvAge = null;
    target.etFeature = null;
    target.etLostTime = null;
    target.etLostPlace = null;
    target.etCall = null;
    target.etRemark = null;
    target.ivPic = null;
    target.ivAdd = null;
  }
}
