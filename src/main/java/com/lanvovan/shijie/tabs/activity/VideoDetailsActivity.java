/*
 * Shows one video item. The id and title come from the launching Intent, and the title goes into
 * the toolbar. The same detail request as the picture screen runs on an IO thread and its result
 * is stored on the main thread. finishTask then hides the spinner, loads the video URL into the
 * player and shows the like and zan counts. Sharing uses type 3 with the video URL as the link.
 * Like and zan show count + 1 and send the item id on. All players are released when the activity
 * is destroyed.
 */
package com.lanvovan.shijie.tabs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.RxBaseActivity;
import com.lanvovan.shijie.entity.CollectionsItemDetailInfo;
import com.lanvovan.shijie.module.entry.activity.CollectionActivity;
import com.lanvovan.shijie.network.RetrofitHelper;
import com.lanvovan.shijie.network.Zan;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.ToastUtil;
import com.lanvovan.shijie.widgets.CircleProgressView;
import com.lanvovan.shijie.widgets.bottomdialog.ShareButtonDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoDetailsActivity extends RxBaseActivity {


    @BindView(R.id.content_video)
    JCVideoPlayerStandard mContentVideo;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.pager_title)
    TextView mPagerTitle;

    @BindView(R.id.ap_like_num)
    TextView mlikeNum;
    @BindView(R.id.ap_zan_num)
    TextView mZanNum;
    @BindView(R.id.content_layout)
    ScrollView mContentLayout;//内容区域
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgressView;//进度
    /**
     * Title passed in by the launcher; null if the Intent has no "title" extra.
     */
    private String title;
    private Intent intent;
    /**
     * Item id sent with the detail request; 0 when the Intent has no "id" extra.
     */
    private int vid;//视频ID
    /**
     * Null until the request succeeds; setupText, the share paths and the click handlers read it.
     */
    private CollectionsItemDetailInfo.ResultBean results;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_details;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        intent = getIntent();

        // Replaces the static dialog each time, so shareListener acts on the dialog of the most
        // recently created instance.
        dialog = new ProgressDialog(this);

        if (intent != null) {
            vid = intent.getIntExtra("id", 0);
            title = intent.getStringExtra("title");
        }

        loadData();
    }

    @Override
    public void initToolBar() {
        mToolbar.setTitle("");
        // Keeps the passed-in title to a single line of at most 8 ems in the toolbar.
        mPagerTitle.setMaxLines(1);
        mPagerTitle.setMaxEms(8);
        mPagerTitle.setText(title);
        mToolbar.setNavigationIcon(R.mipmap.icon_shijie_back_red);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Before the detail has loaded the item does nothing; after that it shares
                    // with type 3 and the video URL as the link.
                    case R.id.id_action_more:
                        // Nothing to share until loadData has set results.
                        if (results == null) {
                            break;
                        }
                        ShareButtonDialog dialog = new ShareButtonDialog();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",3);
                        bundle.putString("title",results.getTitle());
                        bundle.putString("imgUrl",results.getThumb());
                        bundle.putString("url",results.getVideo());
                        dialog.setArguments(bundle);
                        dialog.show(getSupportFragmentManager());
                        break;
                }
                return true;
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void loadData() {
        // Same request as the picture screen, using vid: fetched on an IO thread, mapped to its
        // results and delivered on the main thread.
        RetrofitHelper.getCollectionsItemDetailAPI()
                .getCollectionsItemDetail(ParameterUtil.getIpAddress(),
                        "YOUR_APP_KEY", "0,0", ConstantsUtil.SESSION_ID,
                        "a", ParameterUtil.getClientVersion(), "Adroid",
                        ParameterUtil.getTimestamp(), vid)
                .compose(this.<CollectionsItemDetailInfo>bindToLifecycle())
                .map(new Func1<CollectionsItemDetailInfo, CollectionsItemDetailInfo.ResultBean>() {
                    @Override
                    public CollectionsItemDetailInfo.ResultBean call(CollectionsItemDetailInfo collectionsItemDetailInfo) {
                        return collectionsItemDetailInfo.getResults();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CollectionsItemDetailInfo.ResultBean>() {
                               @Override
                               public void call(CollectionsItemDetailInfo.ResultBean resultsBean) {
                                   // Set before finishTask, because setupText reads it.
                                   results = resultsBean;
                                   finishTask();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // Only a toast on failure; results stays null, so the share
                                   // menu item does nothing.
                                   ToastUtil.ShortToast("加载失败啦,请重新加载~");
                               }
                           }
                );
    }

    @Override
    public void showProgressBar() {
        mCircleProgressView.setVisibility(View.VISIBLE);//显示加载框
        mCircleProgressView.spin();//开始动画

        // The content area stays hidden until hideProgressBar shows it again.
        mContentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        mCircleProgressView.setVisibility(View.GONE);//隐藏加载框
        mCircleProgressView.stopSpinning();//结束动画

        mContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishTask() {
        // Hides the spinner, then fills the player and the counts from results.
        hideProgressBar();
        setupText();
    }

    /**
     * 填充文本
     */
    private void setupText() {
        // Loads the video URL into the player in the normal (non-fullscreen) layout with an empty
        // title.
        mContentVideo.setUp(results.getVideo(),JCVideoPlayer.SCREEN_LAYOUT_NORMAL,"");

        // The + "" makes the counts strings, so they are not taken as resource ids.
        mlikeNum.setText(results.getNum_like()+"");
        mZanNum.setText(results.getNum_click()+"");
    }

    @OnClick({R.id.layout_share, R.id.layout_like, R.id.layout_zan})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.layout_share:
                ShareButtonDialog dialog = new ShareButtonDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("type",3);
                bundle.putString("title",results.getTitle());
                bundle.putString("imgUrl",results.getThumb());
                bundle.putString("url",results.getVideo());
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager());
                break;
            case R.id.layout_like:
                // Shows num_like + 1 from the loaded result without changing results, so repeated
                // taps show the same number; the item id is then added through CollectionActivity.
                mlikeNum.setText(String.valueOf(results.getNum_like() +1));
                CollectionActivity.getInstance().addCollection(results.getId());
                break;
            case R.id.layout_zan:
                // Shows num_click + 1 and sends the zan for this item id through Zan.
                mZanNum.setText(String.valueOf(results.getNum_click()+1));
                new Zan().click(results.getId());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to UMShareAPI so the share SDK gets the outcome of screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video player after the activity is destroyed.
        JCVideoPlayer.releaseAllVideos();
    }
    private static ProgressDialog dialog;
    /**
     * Static share callback: it shows the shared progress dialog at start, closes it on every
     * outcome and shows a toast for success, error (with the message) or cancel.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtil.ShortToast("分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtil.ShortToast("分享失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtil.ShortToast("分享取消了");

        }
    };
}
