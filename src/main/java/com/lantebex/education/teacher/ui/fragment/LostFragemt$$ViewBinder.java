/*
 * Links LostFragemt's icon, switch text and progress bar fields to views from the layout and sends
 * clicks on the switch text to the fragment's onClick. The clicks pass through a
 * DebouncingOnClickListener, which ignores a second click that follows the first too closely.
 * unbind nulls the three fields but leaves the listener attached to the view.
 */
package com.lantebex.education.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

public class LostFragemt$$ViewBinder<T extends com.lantebex.education.teacher.ui.fragment.LostFragemt> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lost_icon, "field 'ivIcon'");
    target.ivIcon = finder.<ImageView>castView(view, R.id.lost_icon, "field 'ivIcon'");
    // The same view is stored as tvSwitch and given the click listener, so the text itself acts as
    // the toggle.
    view = finder.findRequiredView(source, R.id.lost_switch, "field 'tvSwitch' and method 'onClick'");
    target.tvSwitch = finder.<TextView>castView(view, R.id.lost_switch, "field 'tvSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lost_rotate, "field 'barRotate'");
    target.barRotate = finder.<ProgressBar>castView(view, R.id.lost_rotate, "field 'barRotate'");
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvSwitch = null;
    target.barRotate = null;
  }
}
