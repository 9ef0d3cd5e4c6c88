/*
 * Connects the route-plan layout to TransferRoutePlanActivity. It looks up the title bar, the
 * pager, the four tab buttons and their group by id, and stores each one in the activity's
 * matching field. No listeners are attached here, and unbind sets the same seven fields back to
 * null.
 */
package com.garnorix.ui.transfer;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class TransferRoutePlanActivity$$ViewBinder<T extends TransferRoutePlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description if the id is absent from the layout, so all seven
    // views are required.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_btn1, "field 'tabBtn1'");
    target.tabBtn1 = finder.castView(view, R.id.tab_btn1, "field 'tabBtn1'");
    view = finder.findRequiredView(source, R.id.tab_btn2, "field 'tabBtn2'");
    target.tabBtn2 = finder.castView(view, R.id.tab_btn2, "field 'tabBtn2'");
    view = finder.findRequiredView(source, R.id.tab_btn3, "field 'tabBtn3'");
    target.tabBtn3 = finder.castView(view, R.id.tab_btn3, "field 'tabBtn3'");
    view = finder.findRequiredView(source, R.id.tab_btn4, "field 'tabBtn4'");
    target.tabBtn4 = finder.castView(view, R.id.tab_btn4, "field 'tabBtn4'");
    view = finder.findRequiredView(source, R.id.tab_group, "field 'tabGroup'");
    target.tabGroup = finder.castView(view, R.id.tab_group, "field 'tabGroup'");
  }

  /**
   * This only clears references. Listeners the activity attached to these views stay in place.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.viewPager = null;
    target.tabBtn1 = null;
    target.tabBtn2 = null;
    target.tabBtn3 = null;
    target.tabBtn4 = null;
    target.tabGroup = null;
  }
}
