/*
 * Connects the route detail layout to TransferRoutePlanDetailActivity by storing the title bar and
 * list view, found by id, and clears both fields on unbind.
 */
package com.garnorix.ui.transfer;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class TransferRoutePlanDetailActivity$$ViewBinder<T extends TransferRoutePlanDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups fail with their description if the id is missing from the layout.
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
