/*
 * Shows one picture collection item. The item id comes from the launching Intent and is used to
 * fetch the item's detail on an IO thread. Back on the main thread the result is stored, its
 * images are appended to imageList, and finishTask hides the spinner, fills the text and builds
 * the pager. Swiping updates the counter and description from imageList. The menu item and share
 * button open ShareButtonDialog with type 2. Like and zan show count + 1 and pass the item id on.
 */
package com.lanvovan.shijie.tabs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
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
import com.lanvovan.shijie.tabs.adapter.PicturePagerAdapter;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.ToastUtil;
import com.lanvovan.shijie.widgets.CircleProgressView;
import com.lanvovan.shijie.widgets.bottomdialog.ShareButtonDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PictureDetailsActivity extends RxBaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.content_pager_num)
    TextView mPagerNum;
    @BindView(R.id.content_title)
    TextView mTitle;
    @BindView(R.id.content_desc)
    TextView mDesc;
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
     * Images of the loaded item, filled once in the success callback; both the pager adapter and
     * the counter and description text read from it.
     */
    private List<CollectionsItemDetailInfo.ImagesBean> imageList = new ArrayList<>();
    /**
     * Null until the request succeeds; setupText, the share paths and the like and zan handlers
     * all read it.
     */
    private CollectionsItemDetailInfo.ResultBean results;
    private Intent intent;

    /**
     * Item id sent with the detail request; stays 0 when the Intent has no "id" extra.
     */
    private int pid = 0;//图片ID

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        intent = getIntent();

        // Replaces the static dialog on each initViews, so shareListener shows and closes the
        // dialog of the most recently created instance.
        dialog = new ProgressDialog(this);

        if (intent != null) {
            pid = intent.getIntExtra("id", 0);
        }

        loadData();
    }

    @Override
    public void initToolBar() {
        mToolbar.setTitle("");
        mPagerTitle.setText("");
        mToolbar.setNavigationIcon(R.mipmap.icon_shijie_back_red);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The more item does nothing until the detail has loaded; after that it opens the share
        // dialog with type 2 and the item's content as the url.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_action_more:
                        // Nothing to share until loadData has set results.
                        if (results == null) {
                            break;
                        }
                        ShareButtonDialog dialog = new ShareButtonDialog();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",2);
                        bundle.putString("title",results.getTitle());
                        bundle.putString("imgUrl",results.getThumb());
                        bundle.putString("url",results.getContent());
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
        // Fetches the item detail with the device and session parameters and pid, tied to this
        // activity's lifecycle binding. The response is mapped to its results, fetched on an IO
        // thread and delivered on the main thread, so the callbacks may touch views.
        RetrofitHelper.getCollectionsItemDetailAPI()
                .getCollectionsItemDetail(ParameterUtil.getIpAddress(),
                        "YOUR_APP_KEY", "0,0", ConstantsUtil.SESSION_ID,
                        "a", ParameterUtil.getClientVersion(), "Adroid",
                        ParameterUtil.getTimestamp(), pid)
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
                                   // Store results before finishTask, because setupText and the
                                   // click handlers read it.
                                   results = resultsBean;
                                   imageList.addAll(resultsBean.getImages());
                                   // Appends rather than replaces, so the list holds the images of
                                   // this single load.
                                   finishTask();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // On failure only a toast is shown; results stays null, so the
                                   // more menu item keeps doing nothing.
                                   ToastUtil.ShortToast("加载失败啦,请重新加载~");
                               }
                           }
                );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item clicks from this menu reach the listener set on the toolbar in initToolBar.
        getMenuInflater().inflate(R.menu.toolbar_more, menu);
        return true;
    }

    /**
     * Static so the static shareListener can reach it; it is reassigned in initViews.
     */
    private static ProgressDialog dialog;

    @Override
    public void showProgressBar() {
        mCircleProgressView.setVisibility(View.VISIBLE);//显示加载框
        mCircleProgressView.spin();//开始动画

        // The content area stays hidden while the spinner runs and is shown again by
        // hideProgressBar.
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
        // Runs after results and imageList are filled; the text and pager are built from them.
        hideProgressBar();
        setupText();
        setUpViewPager();
    }

    /**
     * 填充文本
     */
    private void setupText() {
        // Shows the first image's position, e.g. curr 1 and total 5 give "1/5"; an empty list
        // shows "0/0". In both cases the text contains the slash that setTextStyle needs.
        mPagerNum.setText(imageList != null && imageList.size() > 0 ?
                imageList.get(0).getCurr() + "/" + imageList.get(0).getTotal() : "0/0");
        // Re-sets the same text as a styled span.
        setTextStyle(mPagerNum.getText().toString());
        mTitle.setText(results.getTitle());
        mDesc.setText(imageList != null && imageList.size() > 0 ? imageList.get(0).getDes() : "");

        // The counts come from the loaded result; the + "" turns them into strings so they are not
        // read as resource ids.
        mlikeNum.setText(results.getNum_like()+"");
        mZanNum.setText(results.getNum_click()+"");
    }

    private void setUpViewPager() {

        // A new adapter over the shared imageList; setupText has already shown page 0's text.
        PicturePagerAdapter mAdapter = new PicturePagerAdapter(this, imageList);
        mViewPager.setAdapter(mAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly while a drag is in progress, so the description and counter
                // follow the page at position as the user swipes.
                mDesc.setText(imageList.get(position % imageList.size()).getDes());
                mPagerNum.setText(imageList.get(position).getCurr() + "/" + imageList.get(position).getTotal());
                setTextStyle(mPagerNum.getText().toString());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts at the first page, matching the text setupText showed.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to UMShareAPI so the share SDK gets the outcome of screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.layout_share, R.id.layout_like, R.id.layout_zan})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.layout_share:
                ShareButtonDialog dialog = new ShareButtonDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("type",2);
                bundle.putString("title",results.getTitle());
                bundle.putString("imgUrl",results.getThumb());
                bundle.putString("url",results.getContent());
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager());
                break;
            case R.id.layout_like:
            // The count shown is num_like + 1 from the loaded result; results itself is not
            // changed, so repeated taps keep showing the same number.
            mlikeNum.setText(String.valueOf(results.getNum_like() +1));
            CollectionActivity.getInstance().addCollection(results.getId());
                break;
            case R.id.layout_zan:
                mZanNum.setText(String.valueOf(results.getNum_click()+1));
                // Shows num_click + 1 and sends the zan for this item id through Zan.
                new Zan().click(results.getId());
                break;
        }
    }

    /**
     * 设置不同的字体大小
     */
    private void setTextStyle(String numStr){

        // The text must contain a slash. For "3/10", start is 1 and end is 4: the "3" gets 60 px
        // and red, the "10" gets 50 px, and the slash keeps the view's own size.
        int start = numStr.indexOf("/");
        int end = numStr.length();
        Spannable spannable = new SpannableStringBuilder(numStr);

        // The int constructor of AbsoluteSizeSpan takes pixels.
        AbsoluteSizeSpan absoluteSizeSpan60px = new AbsoluteSizeSpan(60);
        AbsoluteSizeSpan absoluteSizeSpan50px = new AbsoluteSizeSpan(50);

        spannable.setSpan(absoluteSizeSpan60px, 0, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(absoluteSizeSpan50px, start + 1, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.shijie_red));
        spannable.setSpan(foregroundColorSpan, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

        mPagerNum.setText(spannable);
    }

    /**
     * Static share callback: it shows the shared progress dialog when sharing starts, closes it on
     * every outcome and shows a toast for success, error (with the message) or cancel.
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
