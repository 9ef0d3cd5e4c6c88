/*
 * Binds the fragment's list and root layout fields to views found by id in the given source, and
 * clears both fields again in unbind. findRequiredView fails when an id is absent, and the quoted
 * field name labels that failure.
 */
package com.garnorix.ui.transfer;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garnorix.R;

public class TransferRoutePlanFragment$$ViewBinder<T extends com.garnorix.ui.transfer.TransferRoutePlanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.<ListView>castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.<RelativeLayout>castView(view, R.id.root_view, "field 'rootView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.rootView = null;
  }
}
