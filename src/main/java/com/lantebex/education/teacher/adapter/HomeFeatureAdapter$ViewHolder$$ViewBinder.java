/*
 * Fills the four view fields of a HomeFeatureAdapter.ViewHolder from one feature cell. Each
 * field's view is found by id with findRequiredView and then cast to the field's type with
 * castView. unbind sets all four fields to null.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class HomeFeatureAdapter$ViewHolder$$ViewBinder<T extends HomeFeatureAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.item_home_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.item_home_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.item_home_iv, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.item_home_iv, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.item_home_tv, "field 'tvTxt'");
    target.tvTxt = finder.castView(view, R.id.item_home_tv, "field 'tvTxt'");
    // item_home_unread becomes tvUnRead, the badge that getView shows or hides for each position.
    view = finder.findRequiredView(source, R.id.item_home_unread, "field 'tvUnRead'");
    target.tvUnRead = finder.castView(view, R.id.item_home_unread, "field 'tvUnRead'");
  }
  
  @Override
  public void unbind(T target) {
    target.layout = null;
    target.ivIcon = null;
    target.tvTxt = null;
    target.tvUnRead = null;
  }
}
