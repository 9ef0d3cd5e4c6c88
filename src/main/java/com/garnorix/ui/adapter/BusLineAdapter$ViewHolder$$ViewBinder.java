/*
 * ButterKnife binder for the bus-line list row holder, used by BusLineAdapter's ViewHolder
 * constructor. bind looks up the badge, line name, station, next-station and favourite views by id
 * and assigns them to the holder; unbind sets the same five fields back to null.
 */
package com.garnorix.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnorix.R;

public class BusLineAdapter$ViewHolder$$ViewBinder<T extends BusLineAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text only appears in the error raised when the id is missing from the row
        // layout; castView adapts each view to its field's type.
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
     * Leaves the holder holding no views once released.
     */
    @Override public void unbind(T target) {
        target.busStatus = null;
        target.lineName = null;
        target.currentStationName = null;
        target.nextStationName = null;
        target.collection = null;
    }
}
