/*
 * Shows a list of article entries in a RecyclerView, one row per CollectionsItemInfo.ListBean, all
 * using the same row layout. onCreateViewHolder inflates the row and wraps it in an ItemViewHolder
 * that looks up its child views once. onBindViewHolder then fills the thumbnail, title, click
 * count and like count from the entry at that position, and only after that hands the holder to
 * the base adapter.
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
import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.AbsRecyclerViewAdapter;
import com.lanvovan.shijie.entity.CollectionsItemInfo;

import java.util.List;

public class ArticleAdapter extends AbsRecyclerViewAdapter {
    /**
     * The caller's list itself, not a copy. It may be null, which getItemCount reports as zero
     * rows.
     */
    private List<CollectionsItemInfo.ListBean> articles;
    public ArticleAdapter(RecyclerView recyclerView,List<CollectionsItemInfo.ListBean> articles) {
        super(recyclerView);
        this.articles = articles;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set before inflating, because the inflater and the later Glide load both take their
        // context from getContext().
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Rows map one-to-one to list indices, so position 3 shows articles.get(3).
            CollectionsItemInfo.ListBean listBean  = articles.get(position);
            // Loads the thumbnail center-cropped and caches both the source and the resized image
            // on disk. The placeholder shows until the image arrives, and the fade-in animation is
            // skipped.
            Glide.with(getContext()).load(listBean.getThumb()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bili_default_image_tv).dontAnimate().into(itemViewHolder.mArticleImg);
            itemViewHolder.mArticleTitle.setText(listBean.getTitle());
            itemViewHolder.mArticleClick.setText("阅读(" + listBean.getNum_click() + ")");
            // Concatenation turns the count into a String, so setText shows the number instead of
            // taking an int as a resource ID.
            itemViewHolder.mArticleZan.setText(listBean.getNum_like() + "");
        }
        // Called after the views are filled, and also for holders of any other type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return articles != null ? articles.size() : 0;
    }

    private class ItemViewHolder extends ClickableViewHolder {
        ImageView mArticleImg;
        TextView mArticleTitle;
        TextView mArticleClick;
        ImageView mArticleImgZan;
        TextView mArticleZan;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views are resolved once, when the holder is created, and reused on every later bind.
            mArticleImg = $(R.id.item_img);
            mArticleTitle = $(R.id.item_title);
            mArticleClick = $(R.id.item_numClick);
            mArticleImgZan = $(R.id.item_img_zan);
            mArticleZan = $(R.id.item_numZan);
        }
    }
}
