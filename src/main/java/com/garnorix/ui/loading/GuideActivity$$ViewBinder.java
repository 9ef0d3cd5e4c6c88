/*
 * Binds the guide screen's pager and indicator to GuideActivity's fields by resource id. Each
 * lookup is required, so a layout without either id fails at bind time instead of leaving a field
 * null.
 */
package com.garnorix.ui.loading;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_pager, "field 'guidePager'");
    target.guidePager = finder.castView(view, R.id.guide_pager, "field 'guidePager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  /**
   * Clears both fields so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.guidePager = null;
    target.indicator = null;
  }
}
