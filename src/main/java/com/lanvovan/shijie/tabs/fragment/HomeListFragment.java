/*
 * Shared base for the paged home lists; subclasses supply the content type, the row adapter and
 * what a tap opens. Once the view is ready and visible, lazyLoad builds the list and starts the
 * first load. loadData appends page pageNum to itemList, and scrolling to the end loads the next
 * page. Pull-to-refresh clears the list and starts again at page 1. mIsRefreshing blocks touches
 * during a first load or refresh.
 */
package com.lanvovan.shijie.tabs.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.AbsRecyclerViewAdapter;
import com.lanvovan.shijie.base.EndlessRecyclerOnScrollListener;
import com.lanvovan.shijie.base.HeaderViewRecyclerAdapter;
import com.lanvovan.shijie.base.RxLazyFragment;
import com.lanvovan.shijie.entity.CollectionsItemInfo;
import com.lanvovan.shijie.network.RetrofitHelper;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.SnackbarUtil;
import com.lanvovan.shijie.widgets.CustomEmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页的文章和视频列表: 与 PictureFragment 一样分页加载, 下拉刷新从第1页重新加载.
 */
public abstract class HomeListFragment extends RxLazyFragment {
    /**
     * Set when a first load or refresh starts, and cleared by finishTask or initEmptyView. The
     * touch listener returns it to swallow touches.
     */
    private boolean mIsRefreshing = false;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * The 1-based page sent to the server. onLoadMore adds one, and clearData resets it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * A footer shown only while a load-more request runs.
     */
    private View loadMoreView;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;

    /**
     * Given to the subclass adapter when it is built. Subclasses bind rows and launch details from
     * the same rows appended here.
     */
    protected List<CollectionsItemInfo.ListBean> itemList = new ArrayList<>();

    /**
     * 1 文章, 3 视频
     */
    protected abstract int getType();

    protected abstract AbsRecyclerViewAdapter createAdapter(RecyclerView recyclerView);

    /**
     * 打开第 position 行的详情页
     */
    protected abstract void launch(int position);

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initRecyclerView();
        initRefreshLayout();
        // Clearing isPrepared makes later lazyLoad calls return early, so setup happens once per
        // created view.
        isPrepared = false;
    }

    @Override
    protected void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted to the view's message queue, so the spinner and the first load start after the
        // current layout pass.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            mIsRefreshing = true;
            loadData();
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Order matters: clear the rows and return to page 1, block touches, reset the scroll
            // listener's paging, then fetch.
            clearData();
            mIsRefreshing = true;
            mEndlessRecyclerOnScrollListener.refresh();
            loadData();
        });
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        AbsRecyclerViewAdapter mAdapter = createAdapter(mRecyclerView);
        // The wrapper lets the load-more footer sit after the subclass rows. Change notifications
        // go to the wrapper.
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Each scroll to the end shows the footer and requests the next page. finishTask
                // or initEmptyView hides the footer again.
                pageNum++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        mAdapter.setOnItemClickListener((position, holder) -> launch(position));
        // 刷新时不能滑动和点击
        mRecyclerView.setOnTouchListener((view, event) -> mIsRefreshing);
    }

    @Override
    protected void loadData() {
        // Requests pageNum with pageSize items of getType() content on the io scheduler. The
        // result is handled on the main thread, bound to the fragment's lifecycle.
        RetrofitHelper.getCollectionsAPI()
                .getCollectionsHomePager(ParameterUtil.getIpAddress(),
                        "YOUR_APP_KEY",
                        "0,0",
                        ConstantsUtil.SESSION_ID,
                        "a",
                        ParameterUtil.getClientVersion(),
                        "Adroid",
                        ParameterUtil.getTimestamp(),
                        getType(),
                        pageNum,
                        pageSize)
                .compose(bindToLifecycle())
                .map(collectionsItemInfo -> collectionsItemInfo.getResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    // Rows are always appended; only clearData empties the list.
                    itemList.addAll(results.getList());
                    finishTask();
                }, throwable -> {
                    // Any failure swaps the whole list for the error view, even when earlier pages
                    // had loaded.
                    initEmptyView("加载失败~(≧▽≦)~啦啦啦.");
                    SnackbarUtil.showMessage(mRecyclerView, "数据加载失败,请重新加载或者检查网络是否链接");
                });
    }

    @Override
    protected void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        mIsRefreshing = false;
        loadMoreView.setVisibility(View.GONE);
        // If no rows exist after a load, the empty message is shown instead of the list.
        if (itemList.size() <= 0) {
            initEmptyView("没有数据~(≧▽≦)~啦啦啦.");
        } else {
            mCustomEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the spinner, the touch block and the footer before swapping the list for the empty
     * view with the given text.
     */
    private void initEmptyView(String text) {
        mSwipeRefreshLayout.setRefreshing(false);
        mIsRefreshing = false;
        loadMoreView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mCustomEmptyView.setVisibility(View.VISIBLE);
        mCustomEmptyView.setEmptyImage(R.drawable.img_tips_error_load_error);
        mCustomEmptyView.setEmptyText(text);
    }

    private void clearData() {
        pageNum = 1;
        itemList.clear();
        mHeaderViewRecyclerAdapter.notifyDataSetChanged();
    }
}
