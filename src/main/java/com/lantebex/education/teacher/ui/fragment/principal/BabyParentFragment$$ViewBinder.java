package com.lantebex.education.teacher.ui.fragment.principal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

public class BabyParentFragment$$ViewBinder<T extends BabyParentFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.baby_parent_avatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) finder.castView(view, R.id.baby_parent_avatar, "field 'ivAvatar'");
    view = (View) finder.findRequiredView(source, R.id.baby_parent_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.baby_parent_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.refresh_recyclerview, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_recyclerview, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every bound field is null, so any later access to these views throws
    // NullPointerException.
    target.ivAvatar = null;
    target.tvName = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
