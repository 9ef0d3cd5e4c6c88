/*
 * Binds the six views of the nearby-lines fragment to its fields, looking them up in the
 * fragment's inflated view passed as source: title bar, search layout, list, refresh layout,
 * empty-collection layout and empty-data tip. Each lookup is required, so a missing id fails at
 * bind time.
 */
package com.garnorix.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class AroundFragment$$ViewBinder<T extends AroundFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.null_collection_layout, "field 'nullCollectionLayout'");
    target.nullCollectionLayout = finder.castView(view, R.id.null_collection_layout, "field 'nullCollectionLayout'");
    view = finder.findRequiredView(source, R.id.null_data_tip, "field 'null_data_tip'");
    target.null_data_tip = finder.castView(view, R.id.null_data_tip, "field 'null_data_tip'");
  }

  /**
   * AroundFragment's network callbacks check swipeRefreshLayout and null_data_tip for null to tell
   * that the view has been unbound. Clearing them here is what makes those checks work.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.searchLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.nullCollectionLayout = null;
    target.null_data_tip = null;
  }
}
