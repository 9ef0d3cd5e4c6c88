/*
 * Fills ChannelListActivity's two view fields from its layout when ButterKnife.bind runs, and
 * empties them again on unbind.
 */
package com.garnorix.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

/**
 * Binds the title bar and channel list by id. findRequiredView fails with the given description
 * if either is missing.
 */
public class ChannelListActivity$$ViewBinder<T extends com.garnorix.ui.search.ChannelListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up under source, which is the activity itself when it calls
    // ButterKnife.bind(this).
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    // castView gives the field's type, so the layout's views must be a MyTitleBar and a ListView.
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  /**
   * Clears the bound fields only.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
  }
}
