package com.lantebex.education.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

/**
 * Binds the four views of a home cell. A missing id makes findRequiredView throw, and a wrong view
 * type makes castView fail.
 */
public class HomeFeatureAdapter$ViewHolder$$ViewBinder<T extends HomeFeatureAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.item_home_layout, "field 'layout'");
    target.layout = ((RelativeLayout)finder.castView(view, R.id.item_home_layout, "field 'layout'"));
    View view1 = (View)finder.findRequiredView(source, R.id.item_home_iv, "field 'ivIcon'");
    target.ivIcon = ((ImageView)finder.castView(view1, R.id.item_home_iv, "field 'ivIcon'"));
    View view2 = (View)finder.findRequiredView(source, R.id.item_home_tv, "field 'tvTxt'");
    target.tvTxt = ((TextView)finder.castView(view2, R.id.item_home_tv, "field 'tvTxt'"));
    View view3 = (View)finder.findRequiredView(source, R.id.item_home_unread, "field 'tvUnRead'");
    target.tvUnRead = ((TextView)finder.castView(view3, R.id.item_home_unread, "field 'tvUnRead'"));
  }
  
  @Override
  public void unbind(T target) {
    // Clears every bound field.
    target.layout = null;
    target.ivIcon = null;
    target.tvTxt = null;
    target.tvUnRead = null;
  }
}
