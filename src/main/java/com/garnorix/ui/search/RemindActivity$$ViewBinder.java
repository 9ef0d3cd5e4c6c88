/*
 * Looks up six required views by id in the source and casts each into the matching field of a
 * RemindActivity; unbind clears those fields again. bind must run once a layout containing these
 * ids is in place. A missing id makes findRequiredView fail, and the error carries the quoted
 * field description.
 */
package com.garnorix.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class RemindActivity$$ViewBinder<T extends RemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.bus_status, "field 'busStatus'");
    target.busStatus = finder.castView(view, R.id.bus_status, "field 'busStatus'");
    view = finder.findRequiredView(source, R.id.line_name, "field 'lineName'");
    target.lineName = finder.castView(view, R.id.line_name, "field 'lineName'");
    view = finder.findRequiredView(source, R.id.current_station_name, "field 'currentStationName'");
    target.currentStationName = finder.castView(view, R.id.current_station_name, "field 'currentStationName'");
    view = finder.findRequiredView(source, R.id.next_station_name, "field 'nextStationName'");
    target.nextStationName = finder.castView(view, R.id.next_station_name, "field 'nextStationName'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.busStatus = null;
    target.lineName = null;
    target.currentStationName = null;
    target.nextStationName = null;
    target.listView = null;
  }
}
