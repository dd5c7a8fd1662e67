/*
 * Shows one section's items as an endlessly paged list, whose id and title arrive as intent
 * extras. initViews sets up the list, then requests page 1; scrolling to the end bumps pageNum and
 * requests the next page. Each response is appended to sectionDetailsList, which the inner adapter
 * shares by reference, and finishTask notifies only the newly inserted range. Tapping a row opens
 * the article, picture or video detail screen according to the item's type, and a failure before
 * anything has loaded swaps the list for an error view.
 */
package com.lanvovan.shijie.module.section.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.AbsRecyclerViewAdapter;
import com.lanvovan.shijie.base.EndlessRecyclerOnScrollListener;
import com.lanvovan.shijie.base.HeaderViewRecyclerAdapter;
import com.lanvovan.shijie.base.RxBaseActivity;
import com.lanvovan.shijie.entity.CollectionsItemInfo;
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
import rx.schedulers.Schedulers;

public class SectionListActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pager_title)
    TextView mPagerTitle;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;

    private Intent intent;
    /**
     * Section id sent with each request; 0 when the intent carries no "id" extra.
     */
    private int id;
    private String name;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    /**
     * One-based page requested next by loadData; pageSize rows are asked for per page.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * Shared with SectionInfosAdapter, so rows appended here appear once the wrapper adapter is
     * notified.
     */
    private List<CollectionsItemInfo.ListBean> sectionDetailsList;
    /**
     * Footer row shown while a further page loads; it also carries the no-more-data text.
     */
    private View loadMoreView;

    public SectionListActivity() {
        // Created in the constructor so the list already exists when initRecyclerView hands it to
        // the adapter.
        sectionDetailsList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_section_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", 0);
            name = intent.getStringExtra("title");
        }
        // Must come before loadData, because the response handlers use loadMoreView and
        // mHeaderViewRecyclerAdapter, which are created here.
        initRecyclerView();
        loadData();

    }

    @Override
    public void initToolBar() {
        // The toolbar's own title is emptied; the section name shows in mPagerTitle instead.
        mToolbar.setTitle("");
        mPagerTitle.setText(name);
        mToolbar.setNavigationIcon(R.mipmap.icon_shijie_back_black);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void loadData() {
        // pageNum and pageSize select the page; bindToLifecycle ties the subscription to the
        // activity's lifecycle, and the request runs on the io scheduler while results are handled
        // on the main thread.
        RetrofitHelper.getCollectionsAPI().getCollectionsSectionPager(
                ParameterUtil.getIpAddress(),
                "APP_KEY_PLACEHOLDER",
                "0,0",
                ConstantsUtil.SESSION_ID,
                "a",
                ParameterUtil.getClientVersion(),
                "Adroid",
                ParameterUtil.getTimestamp(),
                id,
                "",
                pageNum,
                pageSize)
                .compose(bindToLifecycle())
                .map(collectionsItemInfo -> collectionsItemInfo.getResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sectionBeans -> {

                    // Sets the end text once this page reaches past the total; with a total of 40,
                    // page 3 asks up to 45 > 40 and shows it, while page 2 (30) does not, and a
                    // total of exactly 45 never triggers it at page 3.
                    if (pageNum * pageSize > sectionBeans.getPager().getTotal()) {
                        ((TextView) loadMoreView.findViewById(R.id.tv_loadmore)).setText("没有更多数据了");
                    }
                    // Appends only while fewer rows are held than the total; with 40 of 40 loaded,
                    // a later response is dropped and finishTask is skipped, so the footer stays
                    // visible showing the end text.
                    if (sectionBeans.getPager().getTotal() > sectionDetailsList.size()) {
                        sectionDetailsList.addAll(sectionBeans.getList());
                        finishTask();

                    }
                }, throwable -> {
                    // A failure shows the error view only when nothing has loaded. A failed later
                    // page keeps the rows already shown, and pageNum steps back so that page is the
                    // one asked for next.
                    if (sectionDetailsList.size() <= 0) {
                        initErrorView();
                    } else {
                        pageNum--;
                        loadMoreView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void finishTask() {
        // Also undoes an earlier error view, bringing the list back into view.
        hideEmptyView();
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }
        // For page 1 the start is 0, so the whole list is refreshed. For page 2 the new rows are
        // inserted from 15, after the first page; for page 3 from 30.
        if (pageNum * pageSize - pageSize > 0) {
            // The count is every row past the start; with 27 rows after page 2 the start is 15 and
            // 12 rows are inserted.
            mHeaderViewRecyclerAdapter.notifyItemRangeInserted(pageNum * pageSize - pageSize,
                    sectionDetailsList.size() - (pageNum * pageSize - pageSize));
        } else {

            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initRecyclerView() {
        // The wrapper adapter receives all notifications, since it is the one set on the
        // RecyclerView.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        SectionInfosAdapter mAdapter = new SectionInfosAdapter(mRecyclerView, sectionDetailsList);
        // Wrapping the adapter is what allows the load-more footer to sit after the last row.
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        // Needs the wrapper to exist already, since the footer is added to it.
        createLoadMoreView();
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // pageNum is advanced before loadData because the request reads it.
                pageNum++;

                loadData();
                // The footer stays visible until finishTask() hides it after a page is appended, or
                // a failed page hides it.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        });
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                // The position indexes sectionDetailsList directly; type 1 opens the article
                // screen, 2 the picture screen and 3 the video screen, each given the item id as
                // "id", while any other type does nothing.
                int type = sectionDetailsList.get(position).getType();
                switch (type) {
                    case 1:
                        Intent intent1 = new Intent(SectionListActivity.this, ArticleDetailsActivity.class);
                        intent1.putExtra("id", sectionDetailsList.get(position).getId());
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(SectionListActivity.this, PictureDetailsActivity.class);
                        intent2.putExtra("id", sectionDetailsList.get(position).getId());
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(SectionListActivity.this, VideoDetailsActivity.class);
                        intent3.putExtra("id", sectionDetailsList.get(position).getId());
                        startActivity(intent3);
                        break;
                }
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView for its layout params but not attached; the wrapper
        // adapter places it as a footer.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        // Hidden until onLoadMore shows it for the next page.
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared list and resets paging so no rows or page count outlive the activity.
        sectionDetailsList.clear();
        pageNum = 1;
    }

    /**
     * Shows the error image and text, hides the list and posts a snackbar; each view is
     * null-checked in case it is not bound.
     */
    public void initErrorView() {
        if (mCustomEmptyView != null) {
            mCustomEmptyView.setVisibility(View.VISIBLE);
            mCustomEmptyView.setEmptyImage(R.drawable.img_tips_error_load_error);
            mCustomEmptyView.setEmptyText("加载失败~(≧▽≦)~啦啦啦.");
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
            SnackbarUtil.showMessage(mRecyclerView, "数据加载失败,请重新加载或者检查网络是否链接");
        }
    }

    /**
     * Reverse of initErrorView: hides the empty view and shows the list again.
     */
    public void hideEmptyView() {
        if (mCustomEmptyView != null) {
            mCustomEmptyView.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same row layout and binding as SearchInfosAdapter, but over CollectionsItemInfo items;
     * sections is the activity's sectionDetailsList itself.
     */
    private class SectionInfosAdapter extends AbsRecyclerViewAdapter {
        private List<CollectionsItemInfo.ListBean> sections;

        public SectionInfosAdapter(RecyclerView recyclerView, List<CollectionsItemInfo.ListBean> sections) {
            super(recyclerView);
            this.sections = sections;
        }

        @Override
        public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent's context is stored first because getContext() serves both inflation here
            // and Glide during binding.
            bindContext(parent.getContext());
            return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(
                    R.layout.item_article,
                    parent,
                    false
            ));
        }

        @Override
        public void onBindViewHolder(ClickableViewHolder holder, int position) {
            // Holders of any other type are left unfilled but still go on to the base class
            // binding.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                CollectionsItemInfo.ListBean slistBean = sections.get(position);
                Glide.with(getContext())
                        .load(slistBean.getThumb())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.bili_default_image_tv)
                        .dontAnimate()
                        .into(itemViewHolder.mSearchImg);
                itemViewHolder.mSearchTitle.setText(slistBean.getTitle());
                // A read count of 42 shows as 阅读(42); the like count below is turned into text by
                // concatenation.
                itemViewHolder.mSearchClick.setText("阅读(" + slistBean.getNum_click() + ")");
                itemViewHolder.mSearchZan.setText(slistBean.getNum_like() + "");

            }
            // Runs after the row is filled, for every holder type.
            super.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of an exception.
            return sections != null ? sections.size() : 0;
        }


        /**
         * Holds the row's views, looked up from itemView when the holder is constructed.
         */
        private class ItemViewHolder extends ClickableViewHolder {
            ImageView mSearchImg = $(R.id.item_img);
            TextView mSearchTitle = $(R.id.item_title);
            TextView mSearchClick = $(R.id.item_numClick);
            ImageView mSearchImgZan = $(R.id.item_img_zan);
            TextView mSearchZan = $(R.id.item_numZan);

            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
