/*
 * Binds the header row's holder, GrowupAdapter.BeginViewHolder. bind looks up the required
 * timeline marker and stores it in timelineView. It then puts a DebouncingOnClickListener on the
 * release button, and that listener forwards each click to the holder's onReleaseClick. unbind
 * clears only timelineView.
 */
package com.lantebex.education.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

public class GrowupAdapter$BeginViewHolder$$ViewBinder<T extends GrowupAdapter.BeginViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.time_marker, "field 'timelineView'");
    target.timelineView = finder.castView(view, R.id.time_marker, "field 'timelineView'");
    view = finder.findRequiredView(source, R.id.growup_begin_release, "method 'onReleaseClick'");
    // target is final so the anonymous listener can call back into the same holder. The button
    // itself is never stored in a field.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onReleaseClick(clicked);
      }
    });
  }
  
  @Override
  public void unbind(T target) {
    // The click listener stays attached to the button view, because the holder keeps no field that
    // unbind could clear.
    target.timelineView = null;
  }
}
