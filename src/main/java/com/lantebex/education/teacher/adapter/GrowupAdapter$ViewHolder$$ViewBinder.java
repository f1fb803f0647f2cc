/*
 * Fills the five view fields of a GrowupAdapter.ViewHolder from one gallery row's layout. For each
 * field, bind first finds the view by id with findRequiredView and then casts it to the field's
 * declared type with castView, passing a label that names the field. unbind sets all five fields
 * back to null.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class GrowupAdapter$ViewHolder$$ViewBinder<T extends GrowupAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView is used for every field, so the layout must contain each of these ids for
    // bind to complete.
    View view = finder.findRequiredView(source, R.id.time_marker, "field 'timelineView'");
    target.timelineView = finder.castView(view, R.id.time_marker, "field 'timelineView'");
    view = finder.findRequiredView(source, R.id.growup_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.growup_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.growup_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.growup_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.growup_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.growup_info, "field 'tvInfo'");
    // growup_pics is cast to ivMore's type, NineGridlayout, so the view with that id in
    // item_growup has to be a NineGridlayout.
    view = finder.findRequiredView(source, R.id.growup_pics, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.growup_pics, "field 'ivMore'");
  }
  
  @Override
  public void unbind(T target) {
    target.timelineView = null;
    target.layout = null;
    target.tvTime = null;
    target.tvInfo = null;
    target.ivMore = null;
  }
}
