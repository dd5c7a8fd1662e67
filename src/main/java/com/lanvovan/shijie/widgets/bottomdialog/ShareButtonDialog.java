/*
 * A DialogFragment pinned to the bottom of the screen that offers the WEIXIN and WEIXIN_CIRCLE
 * platforms plus cancel. Its arguments Bundle is read for title, imgUrl, url and an int type when
 * a share button is pressed; share hands these to ShareUtil.shareArticle with the chosen platform
 * and a listener picked by type, then dismisses. onStart widens the window to full width at the
 * bottom.
 */
package com.lanvovan.shijie.widgets.bottomdialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvovan.shijie.R;
import com.lanvovan.shijie.tabs.activity.ArticleDetailsActivity;
import com.lanvovan.shijie.tabs.activity.PictureDetailsActivity;
import com.lanvovan.shijie.tabs.activity.VideoDetailsActivity;
import com.lanvovan.shijie.utils.ShareUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 底部分享对话框: 微信, 朋友圈, 取消. 参数: type (1 文章, 2 图片, 3 视频), title, imgUrl, url.
 */
public class ShareButtonDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be dropped before the dialog's content is set, which is why
        // this happens here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        view.findViewById(R.id.share_wechat).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        view.findViewById(R.id.share_pyq).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        view.findViewById(R.id.share_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is resized here, after the dialog exists, to stretch it from the default
        // dialog width to the full screen width.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(FragmentManager manager) {
        // Callers and tests locate the showing dialog through findFragmentByTag with this tag.
        show(manager, "ShareButtonDialog");
    }

    private void share(SHARE_MEDIA platform) {
        Bundle args = getArguments();
        // getString gives null for a missing key, and that null is passed on unchanged.
        ShareUtil.shareArticle(getActivity(), args.getString("title"), args.getString("imgUrl"),
                args.getString("url"), platform, shareListener(args.getInt("type")));
        dismiss();
    }

    /**
     * 各类型详情页自己的分享回调.
     */
    private static UMShareListener shareListener(int type) {
        // Any type other than 2 or 3, including a missing one read as 0, uses the article screen's
        // listener.
        switch (type) {
            case 2:
                return PictureDetailsActivity.shareListener;
            case 3:
                return VideoDetailsActivity.shareListener;
            default:
                return ArticleDetailsActivity.shareListener;
        }
    }
}
