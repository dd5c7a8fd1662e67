/*
 * Screen that fetches one page of messages when it is created and shows them in a list. It shows
 * an empty-state view instead when the page is empty or the request fails. messageList is handed
 * to the adapter in initRecyclerView and filled in place by loadData, and finishTask then
 * refreshes the rows. A tap is passed to the adapter's itemClick, and the toolbar's back arrow
 * works like the back key.
 */
package com.lanvovan.shijie.module.entry.activity;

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
import com.lanvovan.shijie.entity.MessageInfo;
import com.lanvovan.shijie.module.entry.adapter.MessageAdapter;
import com.lanvovan.shijie.network.RetrofitHelper;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.PreferenceUtil;
import com.lanvovan.shijie.widgets.CustomEmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的消息: 本设备收到的推送消息, 点击标为已读.
 */
public class MessageActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pager_title)
    TextView mPagerTitle;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;

    private List<MessageInfo.ListBean> messageList = new ArrayList<>();
    private MessageAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The adapter must exist before loadData runs, because its success path ends in
        // finishTask, which calls mAdapter.notifyDataSetChanged.
        initRecyclerView();
        loadData();
    }

    @Override
    public void initToolBar() {
        mToolbar.setTitle("");
        mPagerTitle.setText("消息");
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
        mAdapter = new MessageAdapter(mRecyclerView, messageList);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter's itemClick receives the tapped holder; the position is not used here.
        mAdapter.setOnItemClickListener((position, holder) -> mAdapter.itemClick(holder));
    }

    @Override
    public void loadData() {
        // Requests page 1 with 20 items for the id stored in preferences under "id". The call runs
        // on the io scheduler, its result is handled on the main thread, and bindToLifecycle
        // unsubscribes when the activity is destroyed.
        RetrofitHelper.getMessageAPI()
                .getMessageInfo(ParameterUtil.getIpAddress(), "YOUR_APP_KEY", "0,0",
                        ConstantsUtil.SESSION_ID, "a", ParameterUtil.getClientVersion(), "Adroid",
                        ParameterUtil.getTimestamp(), PreferenceUtil.getString("id", ""), 1, 20)
                .compose(bindToLifecycle())
                .map(messageInfo -> messageInfo.getResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    // This appends to the list, and loadData is called only once, from initViews,
                    // so no page is added twice.
                    messageList.addAll(results.getList());
                    finishTask();
                }, throwable -> initEmptyView());
    }

    @Override
    public void finishTask() {
        // An empty page and a failed request both end in the same empty view.
        if (messageList.isEmpty()) {
            initEmptyView();
        } else {
            mCustomEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This is also the error path, so any failure shows the no-messages text rather than an error
     * message.
     */
    public void initEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        mCustomEmptyView.setVisibility(View.VISIBLE);
        mCustomEmptyView.setEmptyImage(R.drawable.img_tips_empty_load);
        mCustomEmptyView.setEmptyText("暂时没有消息~(≧▽≦)~啦啦啦.");
    }
}
