/*
 * Shares a web link through the Umeng social library: wraps the url in a UMWeb with its title and
 * a thumbnail built from the thumb string, then fires one ShareAction for the given platform. The
 * outcome reaches only the supplied listener; nothing is returned.
 */
package com.lanvovan.shijie.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享
 */
public class ShareUtil {

    /**
     * 把一个网页链接（标题、缩略图）分享到 platform，结果回调给 listener。
     */
    public static void shareArticle(Activity activity, String title, String thumb, String url,
                                    SHARE_MEDIA platform, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(activity, thumb));
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }
}
