/*
 * Binds the title bar and map view of a SelectPoiMapActivity by id, and unbind clears both fields.
 * Each lookup is required, so a layout lacking either id fails during bind.
 */
package com.garnorix.ui.transfer;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class SelectPoiMapActivity$$ViewBinder<T extends SelectPoiMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
