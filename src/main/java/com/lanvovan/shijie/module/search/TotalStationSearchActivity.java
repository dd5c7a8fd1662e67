/*
 * Runs a site-wide search. The launch keyword, the search button, the keyboard search action and
 * hot-tag taps all go through search(), which resets paging and calls loadData. loadData fetches
 * one page for keyword and appends it to searchList, which the adapter shows. Scrolling to the end
 * fetches the next page while fewer than total rows are loaded. Hot tags load once and are split
 * into a visible group and a collapsible "more" group. Tapping a result opens a detail screen
 * chosen by its type.
 */
package com.lanvovan.shijie.module.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.EndlessRecyclerOnScrollListener;
import com.lanvovan.shijie.base.RxBaseActivity;
import com.lanvovan.shijie.entity.SearchItemInfo;
import com.lanvovan.shijie.module.search.adapter.SearchInfosAdapter;
import com.lanvovan.shijie.network.RetrofitHelper;
import com.lanvovan.shijie.tabs.activity.ArticleDetailsActivity;
import com.lanvovan.shijie.tabs.activity.PictureDetailsActivity;
import com.lanvovan.shijie.tabs.activity.VideoDetailsActivity;
import com.lanvovan.shijie.utils.CommonUtil;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 全站搜索: 热门标签, 关键字搜索, 结果分页显示.
 * 控件由提交的 TotalStationSearchActivity_ViewBinding 绑定.
 */
public class TotalStationSearchActivity extends RxBaseActivity {

    /**
     * 热词前这么多个直接显示, 其余的在 "更多" 里
     */
    private static final int SHOWN_TAGS = 6;

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_search_loading)
    ImageView mLoadingView;
    @BindView(R.id.search_img)
    ImageView mSearchBtn;
    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.search_text_clear)
    ImageView mSearchTextClear;
    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.tags_layout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.hide_scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.hide_tags_layout)
    TagFlowLayout mHideTagLayout;
    @BindView(R.id.more_layout)
    LinearLayout mMoreLayout;
    @BindView(R.id.tv_more)
    TextView mMoreText;

    /**
     * The current trimmed query. search() sets it, and loadData and the empty-result toast read
     * it.
     */
    private String keyword;
    /**
     * The 1-based page sent to the server. search() resets it to 1, and each load-more adds one.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * The total result count reported with the last page. Load-more stops once searchList holds
     * this many rows.
     */
    private int total = 0;
    /**
     * Given to SearchInfosAdapter when it is built. Every add or clear here is followed by
     * notifyDataSetChanged.
     */
    private List<SearchItemInfo.ListBean> searchList = new ArrayList<>();
    private SearchInfosAdapter mAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    public static void launch(Activity activity, String keyword) {
        Intent intent = new Intent(activity, TotalStationSearchActivity.class);
        intent.putExtra("keyword", keyword);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        keyword = getIntent().getStringExtra("keyword");
        initRecyclerView();
        mSearchBtn.setOnClickListener(v -> search(mSearchEdit.getText().toString()));
        mSearchTextClear.setOnClickListener(v -> mSearchEdit.setText(""));
        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(mSearchEdit.getText().toString());
                return true;
            }
            return false;
        });
        loadTags();
        // An incoming keyword fills the box and runs the search at once. A null or empty keyword
        // only shows the tags.
        if (keyword != null && !keyword.isEmpty()) {
            mSearchEdit.setText(keyword);
            search(keyword);
        }
    }

    /**
     * There is no toolbar to set up. The search_back view handled by OnBack closes the screen.
     */
    @Override
    public void initToolBar() {
    }

    @Override
    public void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new SearchInfosAdapter(mRecyclerView, searchList);
        mRecyclerView.setAdapter(mAdapter);
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // 已经全部加载时不再请求
                if (searchList.size() < total) {
                    // Example with total 25 and pageSize 10: after pages 1 and 2 there are 20
                    // rows, so page 3 is requested. Once 25 rows are loaded, further scrolling
                    // fetches nothing.
                    pageNum++;
                    loadData();
                }
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        mAdapter.setOnItemClickListener((position, holder) -> {
            SearchItemInfo.ListBean item = searchList.get(position);
            Class<?> details;
            // Type 2 opens the picture detail and 3 the video detail. Any other value opens the
            // article detail. Each screen receives the item's id and title.
            switch (item.getType()) {
                case 2:
                    details = PictureDetailsActivity.class;
                    break;
                case 3:
                    details = VideoDetailsActivity.class;
                    break;
                default:
                    details = ArticleDetailsActivity.class;
                    break;
            }
            Intent intent = new Intent(this, details);
            intent.putExtra("id", item.getId());
            intent.putExtra("title", item.getTitle());
            startActivity(intent);
        });
    }

    /**
     * 热门搜索词: 前 SHOWN_TAGS 个在 tags_layout, 其余在 hide_tags_layout
     */
    private void loadTags() {
        // Requests page 1 of 20 hot tags on the io scheduler and applies them on the main thread,
        // bound to the activity lifecycle. On error, only the "more" toggle is hidden.
        RetrofitHelper.getSearchAPI()
                .getSearchTagInfos(ParameterUtil.getIpAddress(), "YOUR_APP_KEY", "0,0",
                        ConstantsUtil.SESSION_ID, "a", ParameterUtil.getClientVersion(), "Adroid",
                        ParameterUtil.getTimestamp(), 1, 20)
                .compose(bindToLifecycle())
                .map(searchTagsInfo -> searchTagsInfo.getResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tags -> {
                    // Example: 20 tags give 6 shown, 14 hidden and a visible "more". 4 tags give 4
                    // shown, an empty hidden list and no "more".
                    int shown = Math.min(SHOWN_TAGS, tags.size());
                    mTagFlowLayout.setAdapter(new SearchTagAdapter(tags.subList(0, shown)));
                    mHideTagLayout.setAdapter(new SearchTagAdapter(tags.subList(shown, tags.size())));
                    mMoreLayout.setVisibility(tags.size() > shown ? View.VISIBLE : View.GONE);
                }, throwable -> mMoreLayout.setVisibility(View.GONE));
    }

    private void search(String text) {
        // The keyboard is hidden even when the text turns out to be blank.
        CommonUtil.hideInputWindow(mSearchEdit);
        // Whitespace-only input gets a toast and leaves the current results and paging untouched.
        if (text.trim().isEmpty()) {
            ToastUtil.ShortToast("请输入搜索内容");
            return;
        }
        keyword = text.trim();
        // A new query starts at page 1 with an empty list. refresh() resets the scroll listener's
        // own paging so load-more can fire for the new results.
        pageNum = 1;
        searchList.clear();
        mAdapter.notifyDataSetChanged();
        mEndlessRecyclerOnScrollListener.refresh();
        loadData();
    }

    @Override
    public void loadData() {
        // The loading image stays up until finishTask or the error handler hides it.
        showProgressBar();
        RetrofitHelper.getSearchAPI()
                .getSearchInfos(ParameterUtil.getIpAddress(), "YOUR_APP_KEY", "0,0",
                        ConstantsUtil.SESSION_ID, "a", ParameterUtil.getClientVersion(), "Adroid",
                        ParameterUtil.getTimestamp(), keyword, 0, pageNum, pageSize)
                .compose(bindToLifecycle())
                .map(searchItemInfo -> searchItemInfo.getResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    // Each page overwrites total and appends its rows. Pages from different
                    // queries stay apart only because search() cleared the list first.
                    total = results.getPager().getTotal();
                    searchList.addAll(results.getList());
                    finishTask();
                }, throwable -> {
                    // On failure the loaded rows stay, and only a toast is shown.
                    hideProgressBar();
                    ToastUtil.ShortToast("搜索失败,请检查网络");
                });
    }

    @Override
    public void finishTask() {
        hideProgressBar();
        // A list that is still empty after a load means nothing matched keyword.
        if (searchList.isEmpty()) {
            ToastUtil.ShortToast("没有找到与\"" + keyword + "\"相关的内容");
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgressBar() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mLoadingView.setVisibility(View.GONE);
    }

    @OnClick(R.id.more_layout)
    void showAndHideMoreLayout() {
        // Shows or hides the extra tag area and switches the label between "more" and "collapse".
        if (mScrollView.getVisibility() == View.VISIBLE) {
            mScrollView.setVisibility(View.GONE);
            mMoreText.setText("更多");
        } else {
            mScrollView.setVisibility(View.VISIBLE);
            mMoreText.setText("收起");
        }
    }

    @OnClick(R.id.search_back)
    void OnBack() {
        finish();
    }

    /**
     * 热词标签: 点击即搜索该词
     */
    private class SearchTagAdapter extends TagAdapter<String> {

        SearchTagAdapter(List<String> tags) {
            super(tags);
        }

        @Override
        public View getView(FlowLayout parent, int position, String tag) {
            // A new view is inflated for each tag. Tapping it copies the tag into the box and runs
            // the same search as a typed query.
            TextView mTag = (TextView) LayoutInflater.from(TotalStationSearchActivity.this)
                    .inflate(R.layout.layout_tags_item, parent, false);
            mTag.setText(tag);
            mTag.setOnClickListener(v -> {
                mSearchEdit.setText(tag);
                search(tag);
            });
            return mTag;
        }
    }
}
