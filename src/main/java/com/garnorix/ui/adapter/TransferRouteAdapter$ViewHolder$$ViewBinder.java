/*
 * Fills TransferRouteAdapter.ViewHolder's four view fields by looking each one up by id in the
 * inflated route row, and clears them again in unbind. ButterKnife.bind in the holder's
 * constructor is what calls bind.
 */
package com.garnorix.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class TransferRouteAdapter$ViewHolder$$ViewBinder<T extends TransferRouteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The line field is declared as a plain View, so it is assigned without castView.
    target.line = view;
    view = finder.findRequiredView(source, R.id.step_type_icon, "field 'stepTypeIcon'");
    target.stepTypeIcon = finder.castView(view, R.id.step_type_icon, "field 'stepTypeIcon'");
    view = finder.findRequiredView(source, R.id.station_name, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.station_name, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.distance_name, "field 'distanceName'");
    target.distanceName = finder.castView(view, R.id.distance_name, "field 'distanceName'");
  }

  @Override public void unbind(T target) {
    target.line = null;
    target.stepTypeIcon = null;
    target.stationName = null;
    target.distanceName = null;
  }
}
