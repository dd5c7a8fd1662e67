/*
 * Shows search results as article rows, filling each row's thumbnail, title, read count and like
 * count from the item at the same position in the list given at construction. The list is held by
 * reference, so rows reflect whatever the caller has put in it once the adapter is notified.
 */
package com.lanvovan.shijie.module.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.AbsRecyclerViewAdapter;
import com.lanvovan.shijie.entity.SearchItemInfo;

import java.util.List;

public class SearchInfosAdapter extends AbsRecyclerViewAdapter {
    /**
     * The caller's list is held by reference, not copied; it may be null, which getItemCount
     * treats as empty.
     */
    private List<SearchItemInfo.ListBean> searches;

    public SearchInfosAdapter(RecyclerView recyclerView, List<SearchItemInfo.ListBean> searches) {
        super(recyclerView);
        this.searches = searches;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is stored first because getContext() serves both the inflater below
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
        // Holders of any other type are left unfilled but still go on to the base class binding.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            SearchItemInfo.ListBean slistBean = searches.get(position);
            // The placeholder shows until the thumbnail arrives; dontAnimate makes the image
            // replace it without a fade.
            Glide.with(getContext())
                    .load(slistBean.getThumb())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bili_default_image_tv)
                    .dontAnimate()
                    .into(itemViewHolder.mSearchImg);
            itemViewHolder.mSearchTitle.setText(slistBean.getTitle());
            // The read count is wrapped in the label, so a count of 42 shows as 阅读(42).
            itemViewHolder.mSearchClick.setText("阅读(" + slistBean.getNum_click() + ")");
            // Concatenating with an empty string hands setText text rather than the raw value.
            itemViewHolder.mSearchZan.setText(slistBean.getNum_like()+"");

        }
        // Runs after the row is filled, for every holder type, so the base class binding always
        // happens.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return searches != null ? searches.size() : 0;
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
