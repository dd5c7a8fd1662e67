/*
 * Shows a paged list of popular items (articles, pictures and videos) with pull-to-refresh, more
 * rows loaded on scroll, and a toolbar search. finishCreateView marks the fragment prepared and
 * visible, then calls lazyLoad, which sets up the refresh layout and the list once. The refresh
 * layout's posted runnable makes the first loadData call. Each successful response appends to
 * hotList, which the adapter reads directly. finishTask then hides the spinner and footer and
 * notifies either the whole list or only the new range. pageNum is the shared cursor: the scroll
 * listener increments it and a pull-to-refresh resets it to 1 through clearData.
 */
package com.lanvovan.shijie.module.popular.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.lanvovan.shijie.MainActivity;
import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.AbsRecyclerViewAdapter;
import com.lanvovan.shijie.base.EndlessRecyclerOnScrollListener;
import com.lanvovan.shijie.base.HeaderViewRecyclerAdapter;
import com.lanvovan.shijie.base.RxLazyFragment;
import com.lanvovan.shijie.entity.CollectionsItemInfo;
import com.lanvovan.shijie.module.search.TotalStationSearchActivity;
import com.lanvovan.shijie.network.RetrofitHelper;
import com.lanvovan.shijie.tabs.activity.ArticleDetailsActivity;
import com.lanvovan.shijie.tabs.activity.PictureDetailsActivity;
import com.lanvovan.shijie.tabs.activity.VideoDetailsActivity;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.SnackbarUtil;
import com.lanvovan.shijie.widgets.CustomEmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HotContentFragment extends RxLazyFragment {

    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_view)
    MaterialSearchView mSearchView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Wraps the content adapter so a footer can be added, and all change notifications go through
     * it.
     */
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private View loadMoreView;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private boolean mIsRefreshing = true;
    /**
     * 1-based page number sent with every request.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Where the rows of the page loaded last begin.
     */
    private int pageStart;
    /**
     * This same list instance is handed to the adapter, so appending here changes what the list
     * shows; each change must be followed by a notify call on the header adapter.
     */
    private List<CollectionsItemInfo.ListBean> hotList = new ArrayList<>();

    public static HotContentFragment newInstance() {
        return new HotContentFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_popular;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setHasOptionsMenu(true);
        initToolBar();
        initSearchView();
        // Sets the base-class flags by hand so that the lazyLoad call below runs setup at once.
        isPrepared = true;
        isVisible = true;
        lazyLoad();
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            initRefreshLayout();
            initRecyclerView();
            // Clearing the flag stops a later lazyLoad call from attaching a second refresh
            // listener, adapter and scroll listener.
            isPrepared = false;

        }
    }

    /**
     * 初始化标题栏
     */
    private void initToolBar() {

        mToolbar.setTitle("");
        ((MainActivity) getActivity()).setSupportActionBar(mToolbar);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_action_search:
                        // The toolbar search icon opens the full search screen with an empty
                        // query.
                        TotalStationSearchActivity.launch(MainActivity.instance, "");
                        break;
                }
                // Returns true for every menu item, so each click counts as handled.
                return true;
            }
        });
    }

    /**
     * swipeRefreshLayout 下拉刷新布局
     */
    @Override
    protected void initRefreshLayout() {
        //初始化全站热门下刷新进度颜色条
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //刷新进度开始转动
        mSwipeRefreshLayout.post(() -> {
            // Posted so the spinner is turned on after the layout is attached; this runnable makes
            // the first page request.
            mSwipeRefreshLayout.setRefreshing(true);
            mIsRefreshing = true;
            loadData();
        });
        //下拉刷新监听方法
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // clearData runs first, so pageNum is back to 1 and the old rows are gone before page
            // 1 is requested again.
            clearData();
            mIsRefreshing = true;
            mEndlessRecyclerOnScrollListener.refresh();
            loadData();
        });
    }

    /**
     * 初始化全站热门列表数据
     */
    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        HotContentAdapter mAdapter = new HotContentAdapter(mRecyclerView, hotList);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        //点击监听-->跳转详情页
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                // Position indexes hotList directly. A type other than 1, 2 or 3 hits the default
                // branch, and the click does nothing.
                int type = hotList.get(position).getType();
                // 1 文章, 2 图片, 3 视频
                switch (type) {
                    case 1:
                        Intent intent1 = new Intent(MainActivity.instance, ArticleDetailsActivity.class);
                        intent1.putExtra("id", hotList.get(position).getId());
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(MainActivity.instance, PictureDetailsActivity.class);
                        intent2.putExtra("id", hotList.get(position).getId());
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(MainActivity.instance, VideoDetailsActivity.class);
                        intent3.putExtra("id", hotList.get(position).getId());
                        startActivity(intent3);
                        break;
                    default:
                        break;
                }
            }
        });
        //加载更多
        createLoadMoreView();
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Incremented before the request so it asks for the next page: after page 1 has
                // loaded, reaching the end requests page 2.
                pageNum++;
                loadData();
                // The footer stays visible until finishTask or the error handler hides it.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    /**
     * 加载更多
     */
    private void createLoadMoreView() {
        // Inflated against the RecyclerView for its layout params but not attached to it, because
        // the header adapter shows it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 加载全站热门数据
     */
    @Override
    protected void loadData() {
        // pageNum and pageSize select the page. bindToLifecycle ties the subscription to the
        // fragment's lifecycle. The request runs on the io scheduler and the result arrives on the
        // main thread, where views may be changed.
        RetrofitHelper.getCollectionsAPI()
                .getCollectionsHotPager(ParameterUtil.getIpAddress(),
                        "YOUR_APP_KEY",
                        "0,0",
                        ConstantsUtil.SESSION_ID,
                        "a",
                        ParameterUtil.getClientVersion(),
                        "Adroid",
                        ParameterUtil.getTimestamp(),
                        pageNum, pageSize)
                .compose(bindToLifecycle())
                .map(results -> results.getResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CollectionsItemInfo.ResultBean>() {
                               @Override
                               public void call(CollectionsItemInfo.ResultBean collectionsBeans) {
                                   // Recorded before addAll so finishTask knows where the new rows
                                   // begin. With 10 rows already shown and 10 arriving, pageStart
                                   // is 10 and the size becomes 20.
                                   pageStart = hotList.size();
                                   hotList.addAll(collectionsBeans.getList());
                                   finishTask();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // Any failure, including one on a later page, hides the whole
                                   // list behind the error view.
                                   initEmptyView();
                                   if (mSwipeRefreshLayout.isRefreshing()) {
                                       mSwipeRefreshLayout.setRefreshing(false);
                                   }
                                   if (loadMoreView != null) {
                                       loadMoreView.setVisibility(View.GONE);
                                   }
                               }
                           }

                );
    }

    @Override
    protected void finishTask() {
        hideEmptyView();
        // mIsRefreshing is cleared only when the spinner was actually running.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mIsRefreshing = false;
        }
        hideEmptyView();
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }
        // Page 1 refreshes the whole set; a later page's rows, from pageStart, are notified as
        // inserted (with pageSize 10, page 2 inserts from index 10).
        if (pageNum > 1) {

            mHeaderViewRecyclerAdapter.notifyItemRangeInserted(pageStart, hotList.size() - pageStart);

        } else {

            mHeaderViewRecyclerAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Replaces the list with the error image and text. The snackbar is shown only when the empty
     * view is bound.
     */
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
            mCustomEmptyView.setEmptyText("加载失败~(≧▽≦)~啦啦啦.");
            SnackbarUtil.showMessage(mRecyclerView, "数据加载失败,请重新加载或者检查网络是否链接");
        }
    }

    /**
     * Undoes initEmptyView by showing the list again and hiding the error view.
     */
    public void hideEmptyView() {
        if (mCustomEmptyView != null) {
            mCustomEmptyView.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void initSearchView() {

        mSearchView.setVoiceSearch(false);
        mSearchView.setCursorDrawable(R.drawable.custom_cursor);
        mSearchView.setEllipsize(true);
        // Suggestions come from a string-array resource and are fixed when the view is set up.
        mSearchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));
        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query opens the search screen; returning false leaves the default
                // submit handling to the search view.
                TotalStationSearchActivity.launch(getActivity(), query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing has no effect of its own; only a submit triggers a search.
                return false;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.toolbar_search, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 语音搜索结果
        if (requestCode == 9999 &&
                resultCode == Activity.RESULT_OK) {
            // Takes the first recognized phrase when the list is non-empty and the phrase is
            // non-empty. Passing false to setQuery fills the field without submitting it.
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    mSearchView.setQuery(searchWrd, false);
                }
            }

        } else {
            // Results with any other request code, or that are not OK, go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isOpenSearchView() {
        // Reports false when the search view is not bound.
        return mSearchView != null ? mSearchView.isSearchOpen() : false;
    }

    /**
     * 清除所有数据
     */
    private void clearData() {
        // Resets the page and empties the list, then notifies at once so old rows vanish before
        // the new page arrives.
        pageNum = 1;
        hotList.clear();
        mHeaderViewRecyclerAdapter.notifyDataSetChanged();
    }

    public void closeSearchView() {
        mSearchView.closeSearch();
    }

    /**
     * 全站热门列表Adapter
     */
    private class HotContentAdapter extends AbsRecyclerViewAdapter {

        /**
         * The same list instance as hotList, so getItemCount always matches the fragment's data.
         */
        private List<CollectionsItemInfo.ListBean> articles;

        public HotContentAdapter(RecyclerView recyclerView, List<CollectionsItemInfo.ListBean> articles) {
            super(recyclerView);
            this.articles = articles;
        }

        @Override
        public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is bound before getContext is used, both for inflating here and for
            // Glide in onBindViewHolder.
            bindContext(parent.getContext());
            return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_article, parent, false));
        }

        @Override
        public void onBindViewHolder(ClickableViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                CollectionsItemInfo.ListBean alistBean = articles.get(position);

                Glide.with(getContext())
                        .load(alistBean.getThumb())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.bili_default_image_tv)
                        .dontAnimate()
                        .into(itemViewHolder.mArticleImg);

                itemViewHolder.mArticleTitle.setText(alistBean.getTitle());
                // The click count is shown as 阅读(n).
                itemViewHolder.mArticleClick.setText("阅读(" + alistBean.getNum_click() + ")");
                // Concatenating with "" turns the count into text; passing an int to setText would
                // treat it as a string resource id.
                itemViewHolder.mArticleZan.setText(alistBean.getNum_like() + "");
            }
            super.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows when no list was given.
            return articles != null ? articles.size() : 0;
        }

        private class ItemViewHolder extends ClickableViewHolder {

            ImageView mArticleImg = $(R.id.item_img);
            TextView mArticleTitle = $(R.id.item_title);
            TextView mArticleClick = $(R.id.item_numClick);
            ImageView mArticleImgZan = $(R.id.item_img_zan);
            TextView mArticleZan = $(R.id.item_numZan);

            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
