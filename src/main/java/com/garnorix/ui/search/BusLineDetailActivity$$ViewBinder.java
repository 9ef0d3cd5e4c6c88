/*
 * Looks up each view the bus line detail screen needs in the given source, casts it to its field's
 * type and stores it in the matching field of the target activity. It also wires five clickable
 * views to the activity's single onClick handler. Every lookup is required, so bind must run after
 * the activity's layout is set, or it fails at the first missing ID. The description string passed
 * with each lookup names the field or method involved, so an error points at a name a maintainer
 * will recognise. unbind later drops the stored view references.
 */
package com.garnorix.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnorix.R;

/**
 * The type parameter lets one binder serve the activity and any subclass of it. The fields and
 * onClick are reached directly on the target, which works because they are package-visible there
 * and this binder is in the same package.
 */
public class BusLineDetailActivity$$ViewBinder<T extends com.garnorix.ui.search.BusLineDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step follows the same pattern: findRequiredView finds the view by ID in source, castView
   * converts it to the field's declared type, and the result is assigned. A view that is both a
   * field and a click target reuses the same local view for setOnClickListener.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.first_and_last_station, "field 'firstAndLastStation'");
    target.firstAndLastStation = finder.castView(view, R.id.first_and_last_station, "field 'firstAndLastStation'");
    view = finder.findRequiredView(source, R.id.first_and_last_time, "field 'firstAndLastTime'");
    target.firstAndLastTime = finder.castView(view, R.id.first_and_last_time, "field 'firstAndLastTime'");
    view = finder.findRequiredView(source, R.id.first_arriving_time, "field 'firstArrivingTime'");
    target.firstArrivingTime = finder.castView(view, R.id.first_arriving_time, "field 'firstArrivingTime'");
    view = finder.findRequiredView(source, R.id.first_arriving_time_interval, "field 'firstArrivingTimeInterval'");
    target.firstArrivingTimeInterval = finder.castView(view, R.id.first_arriving_time_interval, "field 'firstArrivingTimeInterval'");
    view = finder.findRequiredView(source, R.id.second_arriving_time, "field 'secondArrivingTime'");
    target.secondArrivingTime = finder.castView(view, R.id.second_arriving_time, "field 'secondArrivingTime'");
    view = finder.findRequiredView(source, R.id.second_arriving_time_interval, "field 'secondArrivingTimeInterval'");
    target.secondArrivingTimeInterval = finder.castView(view, R.id.second_arriving_time_interval, "field 'secondArrivingTimeInterval'");
    view = finder.findRequiredView(source, R.id.third_arriving_time, "field 'thirdArrivingTime'");
    target.thirdArrivingTime = finder.castView(view, R.id.third_arriving_time, "field 'thirdArrivingTime'");
    view = finder.findRequiredView(source, R.id.third_arriving_time_interval, "field 'thirdArrivingTimeInterval'");
    target.thirdArrivingTimeInterval = finder.castView(view, R.id.third_arriving_time_interval, "field 'thirdArrivingTimeInterval'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.null_arriving_time_info, "field 'nullArrivingTimeInfo'");
    target.nullArrivingTimeInfo = finder.castView(view, R.id.null_arriving_time_info, "field 'nullArrivingTimeInfo'");
    // The description names both the field and onClick because this view is stored and also gets a
    // listener, so the error text points to both uses.
    view = finder.findRequiredView(source, R.id.bottom_collection, "field 'bottomCollection' and method 'onClick'");
    target.bottomCollection = finder.castView(view, R.id.bottom_collection, "field 'bottomCollection'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a double tap does not run onClick twice. Every listener passes on the clicked view,
    // so onClick can switch on its ID.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.first_arriving_layout, "field 'firstArrivingLayout'");
    target.firstArrivingLayout = finder.castView(view, R.id.first_arriving_layout, "field 'firstArrivingLayout'");
    // These three do the lookup and cast inline, since no listener needs the view afterwards.
    target.secondArrivingLayout = finder.castView(finder.findRequiredView(source, R.id.second_arriving_layout, "field 'secondArrivingLayout'"), R.id.second_arriving_layout, "field 'secondArrivingLayout'");
    target.thirdArrivingLayout = finder.castView(finder.findRequiredView(source, R.id.third_arriving_layout, "field 'thirdArrivingLayout'"), R.id.third_arriving_layout, "field 'thirdArrivingLayout'");
    target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'"), R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.bottom_exchange, "field 'bottomExchange' and method 'onClick'");
    target.bottomExchange = finder.castView(view, R.id.bottom_exchange, "field 'bottomExchange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // This view gets only a listener and no field, so the activity keeps no reference to it; the
    // lookup is still required.
    view = finder.findRequiredView(source, R.id.more_arriving_bus, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_refresh, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_alarm, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the stored fields are set to null, so the target lets go of its views; the click
   * listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.firstAndLastStation = null;
    target.firstAndLastTime = null;
    target.firstArrivingTime = null;
    target.firstArrivingTimeInterval = null;
    target.secondArrivingTime = null;
    target.secondArrivingTimeInterval = null;
    target.thirdArrivingTime = null;
    target.thirdArrivingTimeInterval = null;
    target.recyclerView = null;
    target.nullArrivingTimeInfo = null;
    target.bottomCollection = null;
    target.firstArrivingLayout = null;
    target.secondArrivingLayout = null;
    target.thirdArrivingLayout = null;
    target.radioGroup = null;
    target.bottomExchange = null;
  }
}
