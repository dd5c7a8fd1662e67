/*
 * Shows video entries in a RecyclerView; each row has a thumbnail, title, play count and a flow of
 * clickable tags. onCreateViewHolder inflates one item_video layout per holder. onBindViewHolder
 * reads the ListBean at that position and gives the row's TagFlowLayout a fresh TagAdapter over
 * the entry's tag strings. It then fills the image and texts before calling the base bind. Tapping
 * a tag passes its text to TotalStationSearchActivity.launch together with the static
 * MainActivity.instance.
 */
package com.lanvovan.shijie.tabs.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvovan.shijie.MainActivity;
import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.AbsRecyclerViewAdapter;
import com.lanvovan.shijie.entity.CollectionsItemInfo;
import com.lanvovan.shijie.module.search.TotalStationSearchActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class VideoAdapter extends AbsRecyclerViewAdapter {
    private List<CollectionsItemInfo.ListBean> videos;
    public VideoAdapter(RecyclerView recyclerView, List<CollectionsItemInfo.ListBean> videos) {
        super(recyclerView);
        this.videos = videos;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Bound first, because the inflater here and the tag and image code in the bind step all
        // read getContext().
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            CollectionsItemInfo.ListBean listBean = videos.get(position);

            // A new TagAdapter on each bind replaces the tags a recycled holder showed for its
            // previous entry.
            itemViewHolder.mVideoTags.setAdapter(new TagAdapter<String>(listBean.getTags())
            {
                @Override
                public View getView(FlowLayout parent, int position, String string)
                {
                    // Each tag gets its own inflated TextView, which the flow layout attaches
                    // rather than the inflater.
                    TextView mTags = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_tags_item, parent, false);
                    mTags.setText(string);
                    // The lambda captures this tag's text, so each tag view launches with its own
                    // string.
                    mTags.setOnClickListener( v ->
                            TotalStationSearchActivity.launch(MainActivity.instance, string));
                    return mTags;
                }
            });

            // The thumbnail is center-cropped, cached on disk in both forms, and shown without
            // animation once loaded.
            Glide.with(getContext()).load(listBean.getThumb()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bili_default_image_tv).dontAnimate().into(itemViewHolder.mVideoImg);
            itemViewHolder.mVideoTitle.setText(listBean.getTitle());
            // The click count followed by a fixed suffix label, built as one string.
            itemViewHolder.mVideoPlayed.setText(listBean.getNum_click() + "次播放");

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return videos != null ? videos.size() : 0;
    }

    private class ItemViewHolder extends ClickableViewHolder {
        ImageView mVideoImg;
        TextView mVideoTitle;
        TagFlowLayout mVideoTags;
        TextView mVideoPlayed;

        /**
         * The image, title, tag layout and play-count views are resolved once at creation and
         * reused by every bind.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            mVideoImg = $(R.id.item_img);
            mVideoTitle = $(R.id.item_title);
            mVideoTags = $(R.id.item_tags);
            mVideoPlayed = $(R.id.item_numPlay);
        }
    }
}
