/*
 * Looks up the route map screen's title bar and map view by id and casts them into the activity's
 * fields in bind, then clears both in unbind. Binding fails if either id is missing from the
 * layout.
 */
package com.garnorix.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class BusRouteMapActivity$$ViewBinder<T extends com.garnorix.ui.search.BusRouteMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mapView = null;
  }
}
