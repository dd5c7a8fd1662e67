/*
 * Binds a viewing-history list into RecyclerView rows built on AbsRecyclerViewAdapter. Each row
 * shows a Glide-loaded thumbnail, a title, a read count in parentheses, and the like and favourite
 * counts. The list is kept by reference, and getItemCount treats a null list as empty. Because of
 * that, binding only runs for positions that exist in the list.
 */
package com.lanvovan.shijie.module.entry.adapter;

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
import com.lanvovan.shijie.entity.ViewHistoryInfo;

import java.util.List;

public class ViewHistoryAdapter extends AbsRecyclerViewAdapter {

    private List<ViewHistoryInfo.ListBean> viewList;

    public ViewHistoryAdapter(RecyclerView recyclerView, List<ViewHistoryInfo.ListBean> viewList) {
        super(recyclerView);
        this.viewList = viewList;
    }


    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).
                inflate(R.layout.item_view_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ViewHistoryInfo.ListBean vhlistBean = viewList.get(position);
            // Scales the image to fill the view with centerCrop, and caches both the original and
            // the transformed image on disk. It shows the placeholder while loading and skips the
            // fade-in, so recycled rows don't flash.
            Glide.with(getContext())
                    .load(vhlistBean.getThumb())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bili_default_image_tv)
                    .dontAnimate()
                    .into(itemViewHolder.mViewHistoryImg);
            itemViewHolder.mViewHistoryTitle.setText(vhlistBean.getTitle());
            // A click count of 12, for example, shows as "阅读(12)".
            itemViewHolder.mViewHistoryClick.setText("阅读(" + vhlistBean.getNum_click() + ")");
            // Concatenating with "" makes the counts text; an int passed to setText would be read
            // as a resource id.
            itemViewHolder.mViewHistoryZan.setText(vhlistBean.getNum_like() + "");
            itemViewHolder.mViewHistoryFav.setText(vhlistBean.getNum_fav() + "");

        }
        // The base class's binding runs after this row's fields are filled.
        super.onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        return viewList != null ? viewList.size() : 0;
    }


    private class ItemViewHolder extends ClickableViewHolder {
        ImageView mViewHistoryImg;
        TextView mViewHistoryTitle;
        TextView mViewHistoryClick;
        ImageView mViewHistoryImgZan;
        TextView mViewHistoryZan;
        ImageView mViewHistoryImgFav;
        TextView mViewHistoryFav;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The holder looks up seven child views. Only the thumbnail and the four text fields
            // are written in onBindViewHolder; the two icon views keep their layout images.
            mViewHistoryImg = $(R.id.item_img);
            mViewHistoryTitle = $(R.id.item_title);
            mViewHistoryClick = $(R.id.item_numClick);
            mViewHistoryImgZan = $(R.id.item_img_zan);
            mViewHistoryZan = $(R.id.item_numZan);
            mViewHistoryImgFav = $(R.id.item_img_fav);
            mViewHistoryFav = $(R.id.item_numFav);
        }
    }
}
