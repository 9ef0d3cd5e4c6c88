/*
 * ButterKnife binder for the arriving-bus row holder. bind finds each of the five row views by id
 * in the source and stores it in the matching holder field; unbind nulls those fields again so the
 * views can be released.
 */
package com.garnorix.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnorix.R;

public class ArrivingBusAdapter$ViewHolder$$ViewBinder<T extends ArrivingBusAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the layout lacks the id; castView
        // then converts the view to the field's declared type.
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
     * Called when the holder's binding is released; it must clear every field that bind set.
     */
    @Override public void unbind(T target) {
        target.busStatus = null;
        target.lineName = null;
        target.currentStationName = null;
        target.nextStationName = null;
        target.collection = null;
    }
}
