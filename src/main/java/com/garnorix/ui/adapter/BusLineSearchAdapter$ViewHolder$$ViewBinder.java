/*
 * Connects each bus line search row's views to its holder. bind looks up five views by id in the
 * inflated row and casts each one to the holder field's type, and unbind clears those fields
 * again. ButterKnife.bind in the holder's constructor reaches bind through this class, whose name
 * is the holder's name plus $$ViewBinder.
 */
package com.garnorix.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class BusLineSearchAdapter$ViewHolder$$ViewBinder<T extends BusLineSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row layout, and its error message
    // reports the quoted field name.
    view = finder.findRequiredView(source, R.id.bus_status, "field 'busStatus'");
    target.busStatus = finder.castView(view, R.id.bus_status, "field 'busStatus'");
    view = finder.findRequiredView(source, R.id.line_name, "field 'lineName'");
    target.lineName = finder.castView(view, R.id.line_name, "field 'lineName'");
    view = finder.findRequiredView(source, R.id.current_station_name, "field 'currentStationName'");
    target.currentStationName = finder.castView(view, R.id.current_station_name, "field 'currentStationName'");
    view = finder.findRequiredView(source, R.id.next_station_name, "field 'nextStationName'");
    target.nextStationName = finder.castView(view, R.id.next_station_name, "field 'nextStationName'");
    view = finder.findRequiredView(source, R.id.collection, "field 'collection'");
    target.collection = finder.castView(view, R.id.collection, "field 'collection'");
  }

  /**
   * Nulling the fields lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.busStatus = null;
    target.lineName = null;
    target.currentStationName = null;
    target.nextStationName = null;
    target.collection = null;
  }
}
