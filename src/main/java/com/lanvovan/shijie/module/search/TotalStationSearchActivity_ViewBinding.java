/*
 * Looks up the search screen's views inside a source view by id, stores them in the target
 * activity's fields and wires two click handlers to the activity's methods. The constructor does
 * all binding at once; unbind reverses it by nulling each view field, detaching both listeners and
 * dropping the target. Call unbind once per binding, because a second call finds the target gone
 * and throws.
 */
package com.lanvovan.shijie.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvovan.shijie.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TotalStationSearchActivity_ViewBinding<T extends TotalStationSearchActivity> implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared, which is what unbind checks
   * first.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View moreLayoutView;

  private View searchBackView;

  @UiThread
  public TotalStationSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the source
    // view or the view is not of the requested class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_search_loading, "field 'mLoadingView'", ImageView.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'mSearchBtn'", ImageView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    target.mSearchTextClear = Utils.findRequiredViewAsType(source, R.id.search_text_clear, "field 'mSearchTextClear'", ImageView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.hide_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mHideTagLayout = Utils.findRequiredViewAsType(source, R.id.hide_tags_layout, "field 'mHideTagLayout'", TagFlowLayout.class);
    // This id backs both a field and a click method, so the view is found once as a plain View and
    // then cast for the field.
    View view = Utils.findRequiredView(source, R.id.more_layout, "field 'mMoreLayout' and method 'showAndHideMoreLayout'");
    target.mMoreLayout = Utils.castView(view, R.id.more_layout, "field 'mMoreLayout'", LinearLayout.class);
    moreLayoutView = view;
    // The debouncing listener collapses rapid repeated clicks, so a double tap toggles the more
    // layout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAndHideMoreLayout();
      }
    });
    target.mMoreText = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mMoreText'", TextView.class);
    // This view feeds only a click method, so it goes into searchBackView and no activity field.
    view = Utils.findRequiredView(source, R.id.search_back, "method 'OnBack'");
    searchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mSearchBtn = null;
    target.mSearchEdit = null;
    target.mSearchTextClear = null;
    target.mSearchLayout = null;
    target.mTagFlowLayout = null;
    target.mScrollView = null;
    target.mHideTagLayout = null;
    target.mMoreLayout = null;
    target.mMoreText = null;

    // Removing the listeners drops their references to the activity, whose methods they call.
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
    searchBackView.setOnClickListener(null);
    searchBackView = null;

    // Cleared last so any further unbind call fails at the check above.
    this.target = null;
  }
}
