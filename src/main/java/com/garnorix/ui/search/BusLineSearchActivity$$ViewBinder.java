/*
 * Connects the search screen's layout views to the activity's fields and routes two events to it:
 * the search box's editor action goes to onEditorAction, and clicks on the right-hand text go to
 * onClick. bind looks up each view by id in the source and casts it to the field's type. unbind
 * sets all four references to null so the activity no longer holds the views.
 */
package com.garnorix.ui.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnorix.R;

public class BusLineSearchActivity$$ViewBinder<T extends com.garnorix.ui.search.BusLineSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the search box,
    // right text, title bar and list must all exist in the layout.
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onEditorAction'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event
        ) {
          // The activity's return value is passed straight back; it returns false, so the editor
          // action is reported as not handled.
          return target.onEditorAction();
        }
      });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    // DebouncingOnClickListener drops further clicks until a task it posts re-enables it, so a
    // rapid double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.rightTv = null;
    target.titleBar = null;
    target.listView = null;
  }
}
