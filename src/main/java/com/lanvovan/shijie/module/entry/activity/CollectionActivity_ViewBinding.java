/*
 * Fills CollectionActivity's five annotated view fields from a given root view and clears them
 * again on unbind. The constructor looks up each view by id and casts it to the field's type, and
 * unbind nulls the same fields and drops the reference to the activity.
 */
package com.lanvovan.shijie.module.entry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanvovan.shijie.R;
import com.lanvovan.shijie.widgets.CircleProgressView;
import com.lanvovan.shijie.widgets.CustomEmptyView;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, and the quoted field name identifies the field in that failure.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_menu_listview, "field 'mListView'", SwipeMenuListView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgressView'", CircleProgressView.class);
    target.mPagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'mPagerTitle'", TextView.class);
    target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mCustomEmptyView'", CustomEmptyView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mToolbar = null;
    target.mCircleProgressView = null;
    target.mPagerTitle = null;
    target.mCustomEmptyView = null;

    // Dropping the target reference means this binding no longer keeps the activity reachable.
    this.target = null;
  }
}
