/*
 * Fills the date and content TextViews of a HomeworkAdapter.ViewHolder. Each view is found by id
 * with findRequiredView and then cast to TextView with castView. unbind clears both fields.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class HomeworkAdapter$ViewHolder$$ViewBinder<T extends HomeworkAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.item_schoolwork_time, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.item_schoolwork_time, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.item_schoolwork_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.item_schoolwork_content, "field 'tvContent'");
  }
  
  @Override
  public void unbind(T target) {
    target.tvDate = null;
    target.tvContent = null;
  }
}
