/*
 * Shows picture entries in a RecyclerView, giving the first row a wider title than the rest. Every
 * known view type inflates the same item_picture layout into an ItemViewHolder. onBindViewHolder
 * fills the image, title and like count from the entry at the same index. Position 0 is the one
 * special case: isHeader singles it out, and the bind step allows it a 14-em title against 5 ems
 * everywhere else.
 */
package com.lanvovan.shijie.tabs.adapter;

import android.support.v7.widget.CardView;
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

public class PictureAdapter extends AbsRecyclerViewAdapter {

    /**
     * TYPE_HEADER also serves as the header's position, since isHeader compares a position against
     * it.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_BODY = 1;

    private List<CollectionsItemInfo.ListBean> pictures;

    public PictureAdapter(RecyclerView recyclerView, List<CollectionsItemInfo.ListBean> pictures) {
        super(recyclerView);
        this.pictures = pictures;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        // Both known view types inflate the same layout, so the type only decides which case runs.
        ItemViewHolder itemViewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                itemViewHolder = new ItemViewHolder(
                        LayoutInflater.from(getContext())
                                .inflate(R.layout.item_picture, parent, false));
                break;
            case TYPE_BODY:
                itemViewHolder = new ItemViewHolder(
                        LayoutInflater.from(getContext())
                                .inflate(R.layout.item_picture, parent, false));
                break;
        }
        return itemViewHolder;
    }

    public boolean isHeader(int position) {
        // True only for position 0, because TYPE_HEADER is 0.
        return position == TYPE_HEADER;
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Uses the same index into pictures as the adapter position.
            CollectionsItemInfo.ListBean listBean = pictures.get(position);
            Glide.with(getContext()).load(listBean.getThumb()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bili_default_image_tv).dontAnimate().into(itemViewHolder.mPictureImg);
            itemViewHolder.mPictureTitle.setText(listBean.getTitle());
            itemViewHolder.mPictureZan.setText(listBean.getNum_like() + "");
            // Both branches set max ems because recycled holders move between positions. Without
            // the else, a holder first bound at 0 would keep its 14-em limit when reused at, say,
            // position 4.
            if (position == 0)
                itemViewHolder.mPictureTitle.setMaxEms(14);
            else
                itemViewHolder.mPictureTitle.setMaxEms(5);
        }
        // Runs after this adapter's own binding, whatever the holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return pictures != null ? pictures.size() : 0;
    }

    private class ItemViewHolder extends ClickableViewHolder {
        CardView mPictureCard;
        ImageView mPictureImg;
        TextView mPictureTitle;
        ImageView mPictureImgZan;
        TextView mPictureZan;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Each child view is looked up once here and reused on every bind.
            mPictureCard = $(R.id.card_view);
            mPictureImg = $(R.id.item_img);
            mPictureTitle = $(R.id.item_title);
            mPictureImgZan = $(R.id.item_img_zan);
            mPictureZan = $(R.id.item_numZan);

        }
    }
}
