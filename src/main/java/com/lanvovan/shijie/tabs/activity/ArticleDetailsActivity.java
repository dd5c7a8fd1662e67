/*
 * Shows the details of one collection item. initViews reads the item id from the launching intent
 * and calls loadData, which fetches the item on an IO thread and, on the main thread, stores it in
 * results and fills the title, metadata, counters and web content. That stored result is read by
 * setupText, the toolbar share menu and the four action buttons. Sharing goes through a static
 * listener that shows and closes a static progress dialog created in initViews, and
 * onActivityResult passes activity results on to the share SDK so that listener gets its
 * callbacks.
 */
package com.lanvovan.shijie.tabs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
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
import com.lanvovan.shijie.utils.ShareUtil;
import com.lanvovan.shijie.utils.ToastUtil;
import com.lanvovan.shijie.widgets.CircleProgressView;
import com.lanvovan.shijie.widgets.bottomdialog.ShareButtonDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("deprecation")
public class ArticleDetailsActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content_layout)
    ScrollView mContentLayout;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgressView;
    @BindView(R.id.content_title)
    TextView mTitle;
    @BindView(R.id.content_createTime)
    TextView mCreateTime;
    @BindView(R.id.content_category)
    TextView mCategory;
    @BindView(R.id.content_click)
    TextView mReaded;
    @BindView(R.id.content_webView)
    WebView mContent;
    @BindView(R.id.content_zanBtn)
    TextView mZanBtn;
    @BindView(R.id.content_favBtn)
    TextView mFavBtn;
    @BindView(R.id.content_share_wechat)
    TextView mShareWeixin;
    @BindView(R.id.content_share_pyq)
    TextView mSharePYQ;

    private Intent intent;
    /**
     * Item id from the "id" extra, and the last argument of the detail request; it stays 0 when
     * there is no intent or no such extra.
     */
    private int aid = 0;
    /**
     * Set only by a successful load, so it stays null until one arrives.
     */
    private CollectionsItemDetailInfo.ResultBean results;
    /**
     * Static so the static shareListener can reach it; each run of initViews replaces it with a
     * dialog bound to the current activity.
     */
    private static ProgressDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        intent = getIntent();
        dialog = new ProgressDialog(this);
        if(intent != null) {
            aid = intent.getIntExtra("id",0);
        }
        // Runs after aid is read, because the request sends aid.
        loadData();
    }

    @Override
    public void initToolBar() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.icon_shijie_back_red);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        // Returns true for every item, so all menu clicks are consumed here, including ones that
        // do nothing.
        mToolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.id_action_share: // 文章详情信息分享
                    // Nothing to share until loadData has set results.
                    if (results == null) {
                        break;
                    }
                    // This local dialog hides the static progress dialog field inside this case
                    // only.
                    ShareButtonDialog dialog = new ShareButtonDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",1);
                    bundle.putString("title",results.getTitle());
                    bundle.putString("imgUrl",results.getThumb());
                    // The shared url is the content field, the same value the WebView loads.
                    bundle.putString("url",results.getContent());
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager());
                    break;
                default:
                    break;
            }
            return true;
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void loadData() {
        // Maps the response to its results, subscribes on the IO scheduler and observes on the
        // main thread so the callbacks can touch views; compose(bindToLifecycle()) comes from the
        // base class. On failure only a toast is shown, results keeps its old value and the views
        // are left as they were.
        RetrofitHelper.getCollectionsItemDetailAPI()
                .getCollectionsItemDetail(ParameterUtil.getIpAddress(),
                        "YOUR_API_SECRET", "0,0", ConstantsUtil.SESSION_ID, "a", ParameterUtil.getClientVersion(),
                        "Adroid", ParameterUtil.getTimestamp(),aid)
                .compose(bindToLifecycle())
                .map(collectionsItemDetailInfo -> collectionsItemDetailInfo.getResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    // Assigned before finishTask because setupText reads this field rather than
                    // the lambda argument.
                    this.results = results;
                    finishTask();
                }, throwable -> {
                    ToastUtil.ShortToast("加载失败啦,请重新加载~");
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_share,menu);
        return true;
    }

    @Override
    public void showProgressBar() {
        mCircleProgressView.setVisibility(View.VISIBLE);
        mCircleProgressView.spin();
        mContentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        mCircleProgressView.setVisibility(View.GONE);
        mCircleProgressView.stopSpinning();
        mContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishTask() {
        // Reveals the content layout before it is filled, replacing the spinner.
        hideProgressBar();
        setupText();
    }

    private void setupText() {
        mTitle.setText(results.getTitle());
        mCreateTime.setText(results.getCreate_time());
        // Shows the first category's name, or a single space when the list is null or empty; with
        // categories [A, B] the text ends in "A".
        mCategory.setText("分类：" + ((results.getCategorys() != null && results.getCategorys().size() > 0) ? results.getCategorys().get(0).getName() : " "));
        mReaded.setText("阅读 (" + results.getNum_click() + ")");
        // The content field is a URL, so the body is loaded as a page rather than set as text.
        mContent.loadUrl(results.getContent());
        mZanBtn.setText(" 赞(" + results.getNum_like() + ")");
        mFavBtn.setText(" 收藏(" + results.getNum_fav() + ")");
    }

    @OnClick({R.id.content_zanBtn, R.id.content_favBtn, R.id.content_share_wechat, R.id.content_share_pyq})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.content_favBtn:
                CollectionActivity.getInstance().addCollection(results.getId());
                // Shows the loaded count plus one: num_fav 7 shows 8. results is not updated, so
                // later clicks still show 8.
                mFavBtn.setText(" 收藏(" + (results.getNum_fav() + 1) + ")");
                break;
            case R.id.content_zanBtn:
                // Same as favourites: num_like 3 shows 4 on every click.
                new Zan().click(results.getId());
                mZanBtn.setText(" 赞(" + (results.getNum_like() + 1) + ")");
                break;
            case R.id.content_share_wechat:
                // Same arguments as the toolbar share; the two buttons differ only in the
                // SHARE_MEDIA target, WEIXIN here and WEIXIN_CIRCLE below.
                ShareUtil.shareArticle(this,results.getTitle(),results.getThumb(),results.getContent(),SHARE_MEDIA.WEIXIN,shareListener);
                break;
            case R.id.content_share_pyq:
                ShareUtil.shareArticle(this,results.getTitle(),results.getThumb(),results.getContent(),SHARE_MEDIA.WEIXIN_CIRCLE,shareListener);
                break;
        }
    }

    /**
     * onStart shows the shared progress dialog, and each of the three end callbacks closes it and
     * shows a toast.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtil.ShortToast("分享成功");
        }

        /**
         * @param platform 平台类型
         * @param t     错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtil.ShortToast("分享失败" + t.getMessage());
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtil.ShortToast("分享取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK finishes through activity results, so without this forward the
        // shareListener callbacks would not arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
