/*
 * Looks up each view of a recommendation row by resource id and stores it in the matching field of
 * a RecommendAdapter.ViewHolder; unbind later sets those fields back to null. bind fills four
 * single views, then four arrays of four entries each. Every array is filled in id order (line1 to
 * line4, layout1 to layout4, title1 to title4, pic1 to pic4), so index i in all four arrays refers
 * to the same sub-item slot. RecommendAdapter depends on that shared index when it shows, hides
 * and fills the slots.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class RecommendAdapter$ViewHolder$$ViewBinder<T extends RecommendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView treats an id missing from source as an error, and the quoted field name is
   * the text reported for it. castView then returns the found view as the field's declared type,
   * for example RelativeLayout for rlMain.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_recommend_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.item_recommend_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.item_recomment_layout_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.item_recomment_layout_main, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.item_recommend_main_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.item_recommend_main_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.item_recommend_main_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.item_recommend_main_title, "field 'tvTitle'");
    // arrayOf keeps argument order, so lines[0] is item_recommend_line1 and lines[3] is
    // item_recommend_line4; the other three arrays follow the same pattern.
    target.lines = ButterKnife.Finder.arrayOf(
        finder.<View>findRequiredView(source, R.id.item_recommend_line1, "field 'lines'"),
        finder.<View>findRequiredView(source, R.id.item_recommend_line2, "field 'lines'"),
        finder.<View>findRequiredView(source, R.id.item_recommend_line3, "field 'lines'"),
        finder.<View>findRequiredView(source, R.id.item_recommend_line4, "field 'lines'"));
    target.layouts = ButterKnife.Finder.arrayOf(
        finder.<LinearLayout>findRequiredView(source, R.id.item_recommend_layout1, "field 'layouts'"),
        finder.<LinearLayout>findRequiredView(source, R.id.item_recommend_layout2, "field 'layouts'"),
        finder.<LinearLayout>findRequiredView(source, R.id.item_recommend_layout3, "field 'layouts'"),
        finder.<LinearLayout>findRequiredView(source, R.id.item_recommend_layout4, "field 'layouts'"));
    target.titles = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.item_recommend_title1, "field 'titles'"),
        finder.<TextView>findRequiredView(source, R.id.item_recommend_title2, "field 'titles'"),
        finder.<TextView>findRequiredView(source, R.id.item_recommend_title3, "field 'titles'"),
        finder.<TextView>findRequiredView(source, R.id.item_recommend_title4, "field 'titles'"));
    target.ivPics = ButterKnife.Finder.arrayOf(
        finder.<ImageView>findRequiredView(source, R.id.item_recommend_pic1, "field 'ivPics'"),
        finder.<ImageView>findRequiredView(source, R.id.item_recommend_pic2, "field 'ivPics'"),
        finder.<ImageView>findRequiredView(source, R.id.item_recommend_pic3, "field 'ivPics'"),
        finder.<ImageView>findRequiredView(source, R.id.item_recommend_pic4, "field 'ivPics'"));
  }

  /**
   * Every field bound above is cleared, so the holder no longer references the row's views; it
   * must be bound again before its fields are used.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.rlMain = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.lines = null;
    target.layouts = null;
    target.titles = null;
    target.ivPics = null;
  }
}
