/*
 * Connects WebPageFragment's three view fields to the inflated layout. bind finds each view by id
 * in the source, fails if it is absent, and casts it to the field's type. unbind sets the same
 * fields back to null so the fragment no longer holds the views.
 */
package com.garnorix.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class WebPageFragment$$ViewBinder<T extends WebPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.titleBar = null;
    target.swipeRefreshLayout = null;
  }
}
