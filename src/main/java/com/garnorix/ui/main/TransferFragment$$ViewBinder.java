/*
 * Connects TransferFragment's layout views to its fields once its view is inflated, and releases
 * them on unbind. bind fetches each id from the source view, casts it and stores it on the target.
 * The swap icon and the four start and end views get listeners that forward to target.onClick,
 * which picks the action by view id. The root layout and the list view are bound without
 * listeners. unbind sets every field bind assigned back to null, so the fragment keeps no
 * destroyed views.
 */
package com.garnorix.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnorix.R;
import com.garnorix.view.MyTitleBar;

public class TransferFragment$$ViewBinder<T extends TransferFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // As with every lookup here, a missing id throws from findRequiredView, and the cast throws if
    // the view's class does not match the field type.
    view = finder.findRequiredView(source, R.id.exchange_btn, "field 'exchangeBtn' and method 'onClick'");
    target.exchangeBtn = finder.castView(view, R.id.exchange_btn, "field 'exchangeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_poi, "field 'startPoi' and method 'onClick'");
    target.startPoi = finder.castView(view, R.id.start_poi, "field 'startPoi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_start_poi, "field 'selectStartPoi' and method 'onClick'");
    target.selectStartPoi = finder.castView(view, R.id.select_start_poi, "field 'selectStartPoi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_poi, "field 'endPoi' and method 'onClick'");
    target.endPoi = finder.castView(view, R.id.end_poi, "field 'endPoi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_end_poi, "field 'selectEndPoi' and method 'onClick'");
    target.selectEndPoi = finder.castView(view, R.id.select_end_poi, "field 'selectEndPoi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rootView and listView are bound as fields only. Row taps in the list go to the fragment's
    // own item listener.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  /**
   * Must clear the same fields bind sets; a field left out here would keep its view reachable
   * after unbind.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.exchangeBtn = null;
    target.startPoi = null;
    target.selectStartPoi = null;
    target.endPoi = null;
    target.selectEndPoi = null;
    target.rootView = null;
    target.listView = null;
  }
}
