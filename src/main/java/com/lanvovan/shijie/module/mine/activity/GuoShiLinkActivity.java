/*
 * Screen that loads a fixed website in a WebView under a toolbar with a custom title and a red
 * back arrow. The activity's title and back handling are set up in initToolBar, and the page load
 * starts in initViews.
 */
package com.lanvovan.shijie.module.mine.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.RxBaseActivity;

public class GuoShiLinkActivity extends RxBaseActivity {
    @BindView(R.id.pager_title)
    TextView mPagerTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guo_shi_link;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // No WebViewClient or settings are set here, so the WebView runs with its defaults.
        mWebView.loadUrl("http://m.portal-one.example");
    }

    @Override
    public void initToolBar() {
        // Empty toolbar title, so only the custom pager title text is visible.
        mToolbar.setTitle("");
        mPagerTitle.setText("国石网");
        mToolbar.setNavigationIcon(R.mipmap.icon_shijie_back_red);
        setSupportActionBar(mToolbar);
        // Back navigation calls onBackPressed rather than stepping back through the WebView's page
        // history.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, which is why the up arrow is only enabled when a
        // bar exists.
        if (actionBar != null) {
            // 设置默认的Home图标
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

}
