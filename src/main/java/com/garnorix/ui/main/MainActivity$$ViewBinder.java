/*
 * Binds the main screen's eight views to MainActivity's fields: the tab pager, the radio group,
 * its five tab buttons and the root layout. Each lookup is required, so a missing id fails at bind
 * time, and unbind clears every field.
 */
package com.garnorix.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.radio_search, "field 'radioSearch'");
    target.radioSearch = finder.castView(view, R.id.radio_search, "field 'radioSearch'");
    view = finder.findRequiredView(source, R.id.radio_around, "field 'radioAround'");
    target.radioAround = finder.castView(view, R.id.radio_around, "field 'radioAround'");
    view = finder.findRequiredView(source, R.id.radio_transfer, "field 'radioTransfer'");
    target.radioTransfer = finder.castView(view, R.id.radio_transfer, "field 'radioTransfer'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.radio_note, "field 'radioNote'");
    target.radioNote = finder.castView(view, R.id.radio_note, "field 'radioNote'");
    view = finder.findRequiredView(source, R.id.radio_recommend, "field 'radioRecommend'");
    target.radioRecommend = finder.castView(view, R.id.radio_recommend, "field 'radioRecommend'");
  }

  /**
   * Clearing the fields keeps the activity from holding any view after unbinding.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.radioSearch = null;
    target.radioAround = null;
    target.radioTransfer = null;
    target.radioGroup = null;
    target.rootView = null;
    target.radioNote = null;
    target.radioRecommend = null;
  }
}
