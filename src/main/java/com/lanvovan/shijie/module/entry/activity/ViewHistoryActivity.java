/*
 * Screen that loads one page of viewing history when it is created, lists it, and opens the detail
 * screen that fits a tapped entry's type. viewList is handed to the adapter when the adapter is
 * built and filled in place by loadData. finishTask then either refreshes the rows or, if nothing
 * was loaded or the request failed, shows the empty-state view. The toolbar has a fixed title and
 * a back arrow that works like the back key.
 */
package com.lanvovan.shijie.module.entry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.RxBaseActivity;
import com.lanvovan.shijie.entity.ViewHistoryInfo;
import com.lanvovan.shijie.module.entry.adapter.ViewHistoryAdapter;
import com.lanvovan.shijie.network.RetrofitHelper;
import com.lanvovan.shijie.tabs.activity.ArticleDetailsActivity;
import com.lanvovan.shijie.tabs.activity.PictureDetailsActivity;
import com.lanvovan.shijie.tabs.activity.VideoDetailsActivity;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.PreferenceUtil;
import com.lanvovan.shijie.widgets.CustomEmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的足迹: 本设备看过的内容, 点击打开对应的详情页.
 */
public class ViewHistoryActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pager_title)
    TextView mPagerTitle;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;

    private List<ViewHistoryInfo.ListBean> viewList = new ArrayList<>();
    private ViewHistoryAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_history;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initRecyclerView runs first so that mAdapter exists by the time finishTask calls
        // notifyDataSetChanged.
        initRecyclerView();
        loadData();
    }

    @Override
    public void initToolBar() {
        mToolbar.setTitle("");
        mPagerTitle.setText("足迹");
        mToolbar.setNavigationIcon(R.mipmap.icon_shijie_back_black);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ViewHistoryAdapter(mRecyclerView, viewList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((position, holder) -> {
            // 1 文章, 2 图片, 3 视频
            Intent intent;
            // The type decides the target screen: type 3 opens VideoDetailsActivity with both the
            // title and the id, while types 1 and 2 pass only the id.
            switch (viewList.get(position).getType()) {
                case 1:
                    intent = new Intent(this, ArticleDetailsActivity.class);
                    break;
                case 2:
                    intent = new Intent(this, PictureDetailsActivity.class);
                    break;
                case 3:
                    intent = new Intent(this, VideoDetailsActivity.class);
                    intent.putExtra("title", viewList.get(position).getTitle());
                    break;
                default:
                    // Any other type returns without starting a screen, so a tap on an unknown
                    // type is ignored.
                    return;
            }
            // Every detail screen that opens gets the content id under the key "id".
            intent.putExtra("id", viewList.get(position).getId());
            startActivity(intent);
        });
    }

    @Override
    public void loadData() {
        // Asks for page 1 with 20 entries for the id saved in preferences. The call runs on the io
        // scheduler, its result comes back on the main thread, and bindToLifecycle unsubscribes
        // when the activity is destroyed.
        RetrofitHelper.getViewHistoryAPI()
                .getViewHistoryList(ParameterUtil.getIpAddress(), "YOUR_APP_KEY", "0,0",
                        ConstantsUtil.SESSION_ID, "a", ParameterUtil.getClientVersion(), "Adroid",
                        ParameterUtil.getTimestamp(), PreferenceUtil.getString("id", ""), 1, 20)
                .compose(bindToLifecycle())
                .map(viewHistoryInfo -> viewHistoryInfo.getResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    // This appends to viewList, and loadData runs only once, from initViews, so no
                    // page is added twice.
                    viewList.addAll(results.getList());
                    finishTask();
                }, throwable -> initEmptyView());
    }

    @Override
    public void finishTask() {
        // An empty page and a failed request both end in the empty view.
        if (viewList.isEmpty()) {
            initEmptyView();
        } else {
            mCustomEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reached from both finishTask and the error callback, so a network failure shows the same
     * text as having no history.
     */
    public void initEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        mCustomEmptyView.setVisibility(View.VISIBLE);
        mCustomEmptyView.setEmptyImage(R.drawable.img_tips_empty_load);
        mCustomEmptyView.setEmptyText("还没有足迹~(≧▽≦)~啦啦啦.");
    }
}
