/*
 * Shows a list of collected entries in a ListView through the BaseAdapter contract: each row gets
 * a thumbnail loaded by Glide, a title, a read count and a like count. The rows use the
 * view-holder pattern, so a recycled row reuses its looked-up child views instead of searching for
 * them again. Swiping stays enabled for every row because the base class's getSwipEnableByPosition
 * returns true.
 */
package com.lanvovan.shijie.module.entry.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvovan.shijie.R;
import com.lanvovan.shijie.ShiJieApp;
import com.lanvovan.shijie.entity.CollectionInfo;

import java.util.List;

public class CollectionAdapter extends BaseSwipListAdapter {

    /**
     * Held by reference from the constructor, so changes the caller makes to this list appear
     * after the adapter is notified of a data change.
     */
    private List<CollectionInfo.ListBean> collections;

    private Context mContext;

    public CollectionAdapter(Context context, List<CollectionInfo.ListBean> collections){
        mContext = context;
        this.collections = collections;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position.
        return collections != null ? collections.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise the position is used as an index
        // directly.
        return collections != null && collections.size() > 0 ? collections.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflates with the application instance and no parent view.
            convertView = View.inflate(ShiJieApp.getInstance(), R.layout.item_collection, null);
            holder = new ViewHolder(convertView);
        }
        // Works for both fresh and recycled rows, because the ViewHolder constructor stores itself
        // as the row's tag.
        holder = (ViewHolder) convertView.getTag();
        CollectionInfo.ListBean collectionlistBean = (CollectionInfo.ListBean) getItem(position);
        Glide.with(mContext)
                .load(collectionlistBean.getThumb())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bili_default_image_tv)
                .dontAnimate()
                .into(holder.mCollectionImg);
        holder.mCollectionTitle.setText(collectionlistBean.getTitle());
        holder.mCollectionReaded.setText("阅读：" + collectionlistBean.getNum_click());
        // Appending an empty string passes text to setText; an int there would be taken as a
        // string resource id.
        holder.mCollectionZanNum.setText(collectionlistBean.getNum_like() + "");
        return convertView;
    }

    class ViewHolder {

        ImageView mCollectionImg;
        TextView mCollectionTitle;
        TextView mCollectionReaded;
        ImageView mCollectionZanImg;
        TextView mCollectionZanNum;

        public ViewHolder(View view) {
            mCollectionImg = view.findViewById(R.id.item_img);
            mCollectionTitle = view.findViewById(R.id.item_title);
            mCollectionReaded = view.findViewById(R.id.item_numClick);
            mCollectionZanImg = view.findViewById(R.id.item_img_zan);
            mCollectionZanNum = view.findViewById(R.id.item_numZan);

            // This tag is what getView reads back on every call.
            view.setTag(this);
        }
    }
}
