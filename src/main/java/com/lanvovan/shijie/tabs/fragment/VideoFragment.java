/*
 * Video tab: gives HomeListFragment content type 3 and a VideoAdapter over itemList. A tap opens
 * VideoDetailsActivity with the item's id and title.
 */
package com.lanvovan.shijie.tabs.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanvovan.shijie.base.AbsRecyclerViewAdapter;
import com.lanvovan.shijie.tabs.activity.VideoDetailsActivity;
import com.lanvovan.shijie.tabs.adapter.VideoAdapter;

/**
 * 首页 "视频" 列表
 */
public class VideoFragment extends HomeListFragment {

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected int getType() {
        // The same type value that the search screen maps to the video detail screen.
        return 3;
    }

    @Override
    protected AbsRecyclerViewAdapter createAdapter(RecyclerView recyclerView) {
        return new VideoAdapter(recyclerView, itemList);
    }

    @Override
    protected void launch(int position) {
        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
        intent.putExtra("id", itemList.get(position).getId());
        // Unlike the article tab, the title is passed along as well.
        intent.putExtra("title", itemList.get(position).getTitle());
        startActivity(intent);
    }
}
