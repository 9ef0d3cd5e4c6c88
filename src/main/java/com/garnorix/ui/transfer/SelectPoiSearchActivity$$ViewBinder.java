/*
 * Connects the search screen's layout to SelectPoiSearchActivity. It looks up four views by id and
 * stores each one in the activity's field of the same name. Editor actions on the search box, and
 * clicks on the right text and the location view, are routed back into the activity. unbind sets
 * the same four fields back to null.
 */
package com.garnorix.ui.transfer;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnorix.R;

public class SelectPoiSearchActivity$$ViewBinder<T extends SelectPoiSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain every one of these views.
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onEditorAction'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The listener's arguments are ignored and the activity's boolean is returned unchanged,
          // so a false result leaves the editor action to default handling.
          return target.onEditorAction();
        }
      });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Both clickable
    // views share the one onClick handler, which branches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_location, "field 'myLocation' and method 'onClick'");
    target.myLocation = finder.castView(view, R.id.my_location, "field 'myLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.rightTv = null;
    target.myLocation = null;
    target.listView = null;
  }
}
