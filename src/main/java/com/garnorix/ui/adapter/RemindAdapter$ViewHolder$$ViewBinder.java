/*
 * Looks up the reminder row's name text, check icon and root layout by id in the inflated row and
 * casts each one to its field's type. unbind clears the three fields again. The binding is reached
 * through ButterKnife.bind in RemindAdapter.ViewHolder's constructor.
 */
package com.garnorix.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class RemindAdapter$ViewHolder$$ViewBinder<T extends RemindAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.check_status, "field 'checkStatus'");
    target.checkStatus = finder.castView(view, R.id.check_status, "field 'checkStatus'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.checkStatus = null;
    target.rootView = null;
  }
}
