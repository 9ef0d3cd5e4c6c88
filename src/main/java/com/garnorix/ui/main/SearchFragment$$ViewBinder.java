/*
 * Wires SearchFragment's layout views into its fields once its view is inflated, and clears those
 * fields again on unbind. bind looks up each id in the source view, casts it to the field's type
 * and stores it on the target. The search layout and both buttons also get click listeners that
 * forward to target.onClick, so that one method picks the action by view id. unbind nulls every
 * field bind set, so the fragment holds no views after its view is gone.
 */
package com.garnorix.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnorix.R;
import com.garnorix.view.MyTitleBar;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so a layout missing any of
    // these ids fails here instead of leaving a null field. The description string only feeds that
    // error message.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onClick'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.poi_search_btn, "field 'poiSearchBtn' and method 'onClick'");
    target.poiSearchBtn = finder.castView(view, R.id.poi_search_btn, "field 'poiSearchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.around_btn, "field 'aroundBtn' and method 'onClick'");
    target.aroundBtn = finder.castView(view, R.id.around_btn, "field 'aroundBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.null_collection_layout, "field 'nullCollectionLayout'");
    target.nullCollectionLayout = finder.castView(view, R.id.null_collection_layout, "field 'nullCollectionLayout'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.searchLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.poiSearchBtn = null;
    target.aroundBtn = null;
    target.nullCollectionLayout = null;
  }
}
