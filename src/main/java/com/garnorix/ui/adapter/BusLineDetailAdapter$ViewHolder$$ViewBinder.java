/*
 * ButterKnife binder for the station-strip row holder. bind finds the root layout, bus image, dot,
 * number label, station name and connector line by id and assigns them to the holder; unbind
 * clears the same six fields.
 */
package com.garnorix.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnorix.R;

public class BusLineDetailAdapter$ViewHolder$$ViewBinder<T extends BusLineDetailAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws, naming the quoted field, if the row layout lacks the id.
        view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.dot_view, "field 'dotView'");
        target.dotView = finder.castView(view, R.id.dot_view, "field 'dotView'");
        view = finder.findRequiredView(source, R.id.position, "field 'position'");
        target.position = finder.castView(view, R.id.position, "field 'position'");
        view = finder.findRequiredView(source, R.id.station_name, "field 'stationName'");
        target.stationName = finder.castView(view, R.id.station_name, "field 'stationName'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // The line field is a plain View, so the found view is stored without a cast.
        target.line = view;
    }

    /**
     * Clearing all six references lets the row views be released with the holder.
     */
    @Override public void unbind(T target) {
        target.rootView = null;
        target.image = null;
        target.dotView = null;
        target.position = null;
        target.stationName = null;
        target.line = null;
    }
}
