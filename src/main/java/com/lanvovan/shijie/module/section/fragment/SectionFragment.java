/*
 * Lists every section once. finishCreateView marks the fragment ready and visible, then calls
 * lazyLoad, which builds the list and fetches the sections on its first pass only. Results are
 * appended to sectionList, which the inner adapter reads. A failure swaps the list for an error
 * view. Tapping a row opens SectionListActivity with that section's id and name.
 */
package com.lanvovan.shijie.module.section.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lanvovan.shijie.base.SearchToolbarFragment;
import com.lanvovan.shijie.entity.SectionItemInfo;
import com.lanvovan.shijie.module.section.activity.SectionListActivity;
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
 * 栏目: 全部分类, 点击进入该栏目的列表
 */
public class SectionFragment extends SearchToolbarFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;

    /**
     * SectionAdapter reads this list for both the item count and row binding. It is changed only
     * in the main-thread subscriber, just before notifyDataSetChanged.
     */
    private List<SectionItemInfo.ResultBean> sectionList = new ArrayList<>();
    private SectionAdapter mAdapter;

    public static SectionFragment newInstance() {
        return new SectionFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_section;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initSearchToolBar();
        // Both flags are set here so that lazyLoad runs immediately instead of waiting for a
        // visibility callback.
        isPrepared = true;
        isVisible = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            initRecyclerView();
            loadData();
            // Clearing isPrepared makes later lazyLoad calls do nothing, so the list is built and
            // fetched only once.
            isPrepared = false;
        }
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SectionAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((position, holder) -> {
            Intent intent = new Intent(getActivity(), SectionListActivity.class);
            intent.putExtra("id", sectionList.get(position).getId());
            intent.putExtra("title", sectionList.get(position).getName());
            startActivity(intent);
        });
    }

    @Override
    protected void loadData() {
        // Fetches the sections in one request on the io scheduler and delivers them on the main
        // thread. bindToLifecycle ties the call to the fragment.
        RetrofitHelper.getSectionAPI()
                .getSectionInfos(ParameterUtil.getIpAddress(),
                        "YOUR_APP_KEY",
                        "0,0",
                        ConstantsUtil.SESSION_ID,
                        "a",
                        ParameterUtil.getClientVersion(),
                        "Adroid",
                        ParameterUtil.getTimestamp(),
                        0)
                .compose(bindToLifecycle())
                .map(sectionItemInfo -> sectionItemInfo.getResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sections -> {
                    // Rows are appended to whatever the list already holds.
                    sectionList.addAll(sections);
                    finishTask();
                }, throwable -> initEmptyView());
    }

    @Override
    protected void finishTask() {
        // On success the error view is hidden and the list shown, undoing any earlier failure
        // swap.
        mCustomEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    public void initEmptyView() {
        // Each view is changed only if it is bound.
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        if (mCustomEmptyView != null) {
            mCustomEmptyView.setVisibility(View.VISIBLE);
            // Sets the error image and text, then shows a snackbar anchored to the list.
            mCustomEmptyView.setEmptyImage(R.drawable.img_tips_error_load_error);
            mCustomEmptyView.setEmptyText("加载失败~(≧▽≦)~啦啦啦.");
            SnackbarUtil.showMessage(mRecyclerView, "数据加载失败,请重新加载或者检查网络是否链接");
        }
    }


    /**
     * 栏目列表Adapter
     */
    private class SectionAdapter extends AbsRecyclerViewAdapter {

        SectionAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is taken from the parent when each holder is created. It is then used
            // for inflation and by Glide.
            bindContext(parent.getContext());
            return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_section, parent, false));
        }

        @Override
        public void onBindViewHolder(ClickableViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                SectionItemInfo.ResultBean section = sectionList.get(position);
                // The thumbnail is center-cropped, fully cached on disk, shown with a placeholder
                // while loading, and appears without a fade.
                Glide.with(getContext()).load(section.getThumb()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.bili_default_image_tv).dontAnimate().into(itemViewHolder.mSectionImg);
                itemViewHolder.mSectionName.setText(section.getName());
            }
            // The base class's onBindViewHolder runs for every holder, after the row has been
            // filled.
            super.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return sectionList.size();
        }

        private class ItemViewHolder extends ClickableViewHolder {
            ImageView mSectionImg = $(R.id.item_img);
            TextView mSectionName = $(R.id.item_title);

            ItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
