/*
 * Connects ArrivingBusActivity's title bar and list fields to the layout. bind requires each id to
 * be present in the source and casts the found view to the field's type. unbind sets both fields
 * back to null.
 */
package com.garnorix.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class ArrivingBusActivity$$ViewBinder<T extends ArrivingBusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
  }
}
