/*
 * Feeds a ViewPager with one ImageView per image. Each page is created on demand, loaded by Glide,
 * and removed when the pager drops it.
 */
package com.lanvovan.shijie.tabs.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvovan.shijie.R;
import com.lanvovan.shijie.entity.CollectionsItemDetailInfo;

import java.util.List;

/**
 * 图集详情的图片翻页: 每张图片一页.
 */
public class PicturePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<CollectionsItemDetailInfo.ImagesBean> images;

    public PicturePagerAdapter(Context context, List<CollectionsItemDetailInfo.ImagesBean> images) {
        mContext = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing rather than failing.
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // The whole image fits inside the page without cropping. It is fully cached on disk, with
        // a placeholder while it loads.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(images.get(position).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bili_default_image_tv).dontAnimate().into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }
}
