/*
 * Shows the app name and the client version under a toolbar whose back arrow closes the screen.
 */
package com.lanvovan.shijie.module.mine.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.RxBaseActivity;
import com.lanvovan.shijie.utils.ParameterUtil;

/**
 * 关于我们: 应用名称和版本
 */
public class AboutActivity extends RxBaseActivity {
    @BindView(R.id.pager_title)
    TextView mPagerTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.about_app_name)
    TextView mAppName;
    @BindView(R.id.about_version)
    TextView mVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mAppName.setText(R.string.app_name);
        // The label is a fixed Chinese prefix followed by the value from
        // ParameterUtil.getClientVersion().
        mVersion.setText("版本 " + ParameterUtil.getClientVersion());
    }

    @Override
    public void initToolBar() {
        // The toolbar's own title is blanked so that only pager_title carries the heading.
        mToolbar.setTitle("");
        mPagerTitle.setText("关于我们");
        mToolbar.setNavigationIcon(R.mipmap.icon_shijie_back_black);
        setSupportActionBar(mToolbar);
        // Tapping the navigation arrow behaves like the system back button.
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up indicator is enabled only when an action
        // bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
