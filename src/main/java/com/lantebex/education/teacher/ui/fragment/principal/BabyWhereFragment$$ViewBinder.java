/*
 * Binds a BabyWhereFragment to its layout. The map view and the name field are looked up by id and
 * assigned, and the search button gets a click listener that calls onSearchClick. unbind nulls the
 * two fields only.
 */
package com.lantebex.education.teacher.ui.fragment.principal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;

public class BabyWhereFragment$$ViewBinder<T extends BabyWhereFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.where_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.where_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.where_search, "method 'onSearchClick'");
    // DebouncingOnClickListener ignores a click that follows another at once, so a quick double
    // tap starts one search.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSearchClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mapView = null;
    target.etName = null;
  }
}
