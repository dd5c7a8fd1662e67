/*
 * Shows a two-column grid of picture items fetched page by page from a collections API, with
 * pull-to-refresh and load-more on scroll. Lazy loading builds the grid and refresh layout once
 * the fragment is both prepared and visible, and then starts the first fetch. Each fetch runs on
 * an IO thread, keeps only items of type 2 in the shared pictureList, and returns to the main
 * thread to update the adapter or show the empty or error view. pageNum and pageStart are shared
 * between the fetch, the scroll listener and the refresh handler, and mIsRefreshing blocks touches
 * while a refresh runs.
 */
package com.lanvovan.shijie.tabs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.EndlessRecyclerOnScrollListener;
import com.lanvovan.shijie.base.HeaderViewRecyclerAdapter;
import com.lanvovan.shijie.base.RxLazyFragment;
import com.lanvovan.shijie.entity.CollectionsItemInfo;
import com.lanvovan.shijie.network.RetrofitHelper;
import com.lanvovan.shijie.tabs.activity.PictureDetailsActivity;
import com.lanvovan.shijie.tabs.adapter.PictureAdapter;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.SnackbarUtil;
import com.lanvovan.shijie.widgets.CustomEmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PictureFragment extends RxLazyFragment {
    /**
     * True from the start of a refresh until finishTask stops the spinner; the touch listener from
     * setRecycleNoScroll reads it to swallow touches.
     */
    private boolean mIsRefreshing = false;
    /**
     * Wraps the PictureAdapter so the load-more footer can be appended; all change notifications
     * go through this wrapper.
     */
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     *  当前页
     */
    private int pageNum = 1;

    /**
     * 每页总数
     */
    private int pageSize = 15;

    /**
     * 本页第一行的位置
     */
    private int pageStart;

    /**
     * Footer row shown while a next page loads and hidden again when a fetch ends, whether it
     * succeeds or fails.
     */
    private View loadMoreView;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    /**
     * Backing list shared with PictureAdapter; loadData appends to it, clearData empties it, and
     * launch reads ids from it by position.
     */
    private List<CollectionsItemInfo.ListBean> pictureList = new ArrayList<>();

    public static PictureFragment newInstance() {
        return new PictureFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Marks the views as bound so lazyLoad may proceed; lazyLoad still returns early if the
        // fragment is not visible.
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
        // Cleared so later lazyLoad calls return early and the grid, scroll listener and footer
        // are not built twice.
        isPrepared = false;
    }

    @Override
    protected void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted so the spinner is turned on once the layout has been laid out; this starts the
        // first page fetch.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            mIsRefreshing = true;
            loadData();
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Resets paging to page 1, and the scroll listener is also reset through refresh()
            // before page 1 is fetched again.
            clearData();
            mIsRefreshing = true;
            mEndlessRecyclerOnScrollListener.refresh();
            loadData();
        });
    }

    /**
     * 滑动监听
     */
    @Override
    protected void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        PictureAdapter mAdapter = new PictureAdapter(mRecyclerView, pictureList);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Positions the adapter reports as headers span both columns; every other item
                // takes one of the two.
                return mAdapter.isHeader(i) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        createLoadMoreView();
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Advances the page before fetching, so loadData requests the next page with the
                // same pageSize of 15.
                pageNum++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        // The position passed here indexes pictureList directly in launch.
        mAdapter.setOnItemClickListener((position,holder) -> launch(position));
        setRecycleNoScroll();
    }

    private void launch(int position) {
        Intent intent = new Intent(getActivity(), PictureDetailsActivity.class);
        // Passes the clicked item's id to the details screen under the key "id".
        intent.putExtra("id", pictureList.get(position).getId());
        startActivity(intent);
    }

    /**
     * 加载视图
     */
    private void createLoadMoreView() {
        // Inflated with attachToRoot false, since the header adapter places it as a footer row.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 网络请求
     */
    @Override
    protected void loadData() {
        // Requests page pageNum of pageSize items; each response is mapped to getResults() before
        // the list is filled.
        RetrofitHelper.getCollectionsAPI()
                .getCollectionsHomePager(ParameterUtil.getIpAddress(),
                        "YOUR_APP_KEY",
                        "0,0",
                        ConstantsUtil.SESSION_ID,
                        "a",
                        ParameterUtil.getClientVersion(),
                        "Adroid",
                        ParameterUtil.getTimestamp(),
                        2,
                        pageNum,
                        pageSize)
                .compose(bindToLifecycle())
                .map(collectionsItemInfo -> collectionsItemInfo.getResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pictureBeans -> {
                    // Records where this page's rows begin so finishTask can report just the new
                    // range. For example, with 15 items already held and 9 of the next 15 having
                    // type 2, pageStart is 15 and the list grows to 24.
                    pageStart = pictureList.size();
                    for(int i = 0;i<pictureBeans.getList().size();i++){
                         // Only items whose type is 2 are kept, so a page may add fewer than
                         // pageSize rows, or none.
                         if(pictureBeans.getList().get(i).getType() == 2){
                             pictureList.add(pictureBeans.getList().get(i));
                         }
                    }
                    finishTask();
                }, throwable -> {
                    // On failure the grid is hidden and both the spinner and the footer are turned
                    // off.
                    initErrorView();
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (loadMoreView != null) {
                        loadMoreView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void finishTask() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mIsRefreshing = false;
        }
        // An empty list after a fetch shows the empty view instead of the grid.
        if (pictureList.size() <= 0) {
            initEmptyView();
        } else {
            hideEmptyView();
            if (loadMoreView != null) {
                loadMoreView.setVisibility(View.GONE);
            }
            // Notifies the rows this page added, from pageStart, as inserted. On page 1 the whole
            // list is refreshed instead.
            if (pageNum > 1) {
                // With the example above this inserts 9 rows starting at 15.
                mHeaderViewRecyclerAdapter.notifyItemRangeInserted(pageStart, pictureList.size() - pageStart);
            } else {
                mHeaderViewRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    public void initEmptyView() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        if (mCustomEmptyView != null) {
            mCustomEmptyView.setVisibility(View.VISIBLE);
            mCustomEmptyView.setEmptyImage(R.drawable.img_tips_error_load_error);
            mCustomEmptyView.setEmptyText("没有数据~(≧▽≦)~啦啦啦.");
        }
    }

    private void initErrorView() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        if (mCustomEmptyView != null) {
            mCustomEmptyView.setVisibility(View.VISIBLE);
            mCustomEmptyView.setEmptyImage(R.drawable.img_tips_error_load_error);
            mCustomEmptyView.setEmptyText("加载失败~(≧▽≦)~啦啦啦.");
            // The snackbar is shown only when the empty view is bound, since it sits inside that
            // check.
            SnackbarUtil.showMessage(mRecyclerView, "数据加载失败,请重新加载或者检查网络是否链接");
        }
    }

    public void hideEmptyView() {
        if (mCustomEmptyView != null) {
            mCustomEmptyView.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void clearData() {
        // Restarts paging at page 1; the list is emptied so the next loadData fills it from
        // scratch.
        pageNum = 1;
        mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        pictureList.clear();
    }

    private void setRecycleNoScroll() {
        // Returning mIsRefreshing consumes every touch while a refresh runs, so the grid can't be
        // scrolled or tapped until finishTask clears the flag.
        mRecyclerView.setOnTouchListener((view,event) -> mIsRefreshing);
    }
}
