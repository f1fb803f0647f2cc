package com.lantebex.education.teacher.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vipul.hp_hp.timelineview.TimelineView;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.view.NineGridlayout;

/**
 * Every id below must exist in the row layout, or findRequiredView throws. castView fails if a
 * view is not of the field's type.
 */
public class GrowupAdapter$ViewHolder$$ViewBinder<T extends GrowupAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.time_marker, "field 'timelineView'");
    target.timelineView = ((TimelineView)finder.castView(view, R.id.time_marker, "field 'timelineView'"));
    View view1 = (View)finder.findRequiredView(source, R.id.growup_layout, "field 'layout'");
    target.layout = ((LinearLayout)finder.castView(view1, R.id.growup_layout, "field 'layout'"));
    View view2 = (View)finder.findRequiredView(source, R.id.growup_time, "field 'tvTime'");
    target.tvTime = ((TextView)finder.castView(view2, R.id.growup_time, "field 'tvTime'"));
    View view3 = (View)finder.findRequiredView(source, R.id.growup_info, "field 'tvInfo'");
    target.tvInfo = ((TextView)finder.castView(view3, R.id.growup_info, "field 'tvInfo'"));
    View view4 = (View)finder.findRequiredView(source, R.id.growup_pics, "field 'ivMore'");
    target.ivMore = ((NineGridlayout)finder.castView(view4, R.id.growup_pics, "field 'ivMore'"));
  }
  
  @Override
  public void unbind(T target) {
    // Clears each bound field so the holder no longer points at its views.
    target.timelineView = null;
    target.layout = null;
    target.tvTime = null;
    target.tvInfo = null;
    target.ivMore = null;
  }
}
