/*
 * Binds the version label to LoadingActivity's versionName field, failing at bind time if the
 * layout lacks that id, and clears the field on unbind.
 */
package com.garnorix.ui.loading;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.version_name, "field 'versionName'");
  }

  @Override public void unbind(T target) {
    target.versionName = null;
  }
}
