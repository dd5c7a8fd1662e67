/*
 * Binds ArticleDetailsActivity's view fields to the views with matching ids inside a source view,
 * and sends clicks on its four action views to target.OnClick. The constructor fills every field
 * and also keeps each clickable view in a field of its own, so unbind can remove the listener
 * later. unbind nulls the activity's fields, detaches the four listeners and clears target; it can
 * succeed only once.
 */
package com.lanvovan.shijie.tabs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvovan.shijie.R;
import com.lanvovan.shijie.widgets.CircleProgressView;

public class ArticleDetailsActivity_ViewBinding<T extends ArticleDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * The four view fields below hold, in order, the like, favourite, WeChat and moments views, so
   * unbind can detach their listeners.
   */
  private View view2131624072;

  private View view2131624071;

  private View view2131624073;

  private View view2131624074;

  @UiThread
  public ArticleDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error that names the field when the id is missing or
    // the view has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ScrollView.class);
    target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgressView'", CircleProgressView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'mTitle'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.content_createTime, "field 'mCreateTime'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.content_category, "field 'mCategory'", TextView.class);
    target.mReaded = Utils.findRequiredViewAsType(source, R.id.content_click, "field 'mReaded'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content_webView, "field 'mContent'", WebView.class);
    // The view is looked up and cast in two steps because the same view is stored both as the
    // typed field and in a holder field for its listener.
    view = Utils.findRequiredView(source, R.id.content_zanBtn, "field 'mZanBtn' and method 'OnClick'");
    target.mZanBtn = Utils.castView(view, R.id.content_zanBtn, "field 'mZanBtn'", TextView.class);
    view2131624072 = view;
    // DebouncingOnClickListener merges rapid repeated taps, so OnClick runs once for a burst
    // rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_favBtn, "field 'mFavBtn' and method 'OnClick'");
    target.mFavBtn = Utils.castView(view, R.id.content_favBtn, "field 'mFavBtn'", TextView.class);
    view2131624071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_share_wechat, "field 'mShareWeixin' and method 'OnClick'");
    target.mShareWeixin = Utils.castView(view, R.id.content_share_wechat, "field 'mShareWeixin'", TextView.class);
    view2131624073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_share_pyq, "field 'mSharePYQ' and method 'OnClick'");
    target.mSharePYQ = Utils.castView(view, R.id.content_share_pyq, "field 'mSharePYQ'", TextView.class);
    view2131624074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the last step of the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mContentLayout = null;
    target.mCircleProgressView = null;
    target.mTitle = null;
    target.mCreateTime = null;
    target.mCategory = null;
    target.mReaded = null;
    target.mContent = null;
    target.mZanBtn = null;
    target.mFavBtn = null;
    target.mShareWeixin = null;
    target.mSharePYQ = null;

    // Removing each listener drops the anonymous listener's hold on target, so the views no longer
    // keep the activity reachable.
    view2131624072.setOnClickListener(null);
    view2131624072 = null;
    view2131624071.setOnClickListener(null);
    view2131624071 = null;
    view2131624073.setOnClickListener(null);
    view2131624073 = null;
    view2131624074.setOnClickListener(null);
    view2131624074 = null;

    this.target = null;
  }
}
