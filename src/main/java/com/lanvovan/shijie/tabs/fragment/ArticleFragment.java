/*
 * Article tab: gives HomeListFragment content type 1 and an ArticleAdapter over itemList. A tap
 * opens ArticleDetailsActivity with the item's id.
 */
package com.lanvovan.shijie.tabs.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanvovan.shijie.base.AbsRecyclerViewAdapter;
import com.lanvovan.shijie.tabs.activity.ArticleDetailsActivity;
import com.lanvovan.shijie.tabs.adapter.ArticleAdapter;

/**
 * 首页 "文章" 列表
 */
public class ArticleFragment extends HomeListFragment {

    public static ArticleFragment newInstance() {
        return new ArticleFragment();
    }

    @Override
    protected int getType() {
        // Sent to the server as the content filter; the video tab uses 3.
        return 1;
    }

    @Override
    protected AbsRecyclerViewAdapter createAdapter(RecyclerView recyclerView) {
        return new ArticleAdapter(recyclerView, itemList);
    }

    @Override
    protected void launch(int position) {
        Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
        intent.putExtra("id", itemList.get(position).getId());
        startActivity(intent);
    }
}
