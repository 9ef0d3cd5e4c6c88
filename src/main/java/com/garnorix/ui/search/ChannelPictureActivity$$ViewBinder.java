/*
 * Looks up the channel picture screen's title bar and photo view by id and casts them into the
 * activity's fields in bind, then sets both back to null in unbind. A missing id makes binding
 * fail.
 */
package com.garnorix.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.garnorix.R;

public class ChannelPictureActivity$$ViewBinder<T extends com.garnorix.ui.search.ChannelPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.image_view, "field 'image_view'");
    target.image_view = finder.castView(view, R.id.image_view, "field 'image_view'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.image_view = null;
  }
}
