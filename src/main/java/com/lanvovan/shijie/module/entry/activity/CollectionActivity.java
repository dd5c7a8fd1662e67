/*
 * Shows the user's collected items in a list whose rows can be swiped open to reveal a delete
 * button. initViews starts loadData, which requests the collection list on the IO scheduler and,
 * on success, appends the results to collectionList and calls finishTask to build the adapter,
 * attach the swipe menu and reveal the list. Any error shows the empty view instead. Tapping a row
 * opens the article, picture or video details screen chosen by the item's type. Deleting sends a
 * removal request and removes the row locally at once. addCollection and removeFromCollection
 * report their outcome through toasts.
 */
package com.lanvovan.shijie.module.entry.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanvovan.shijie.R;
import com.lanvovan.shijie.ShiJieApp;
import com.lanvovan.shijie.base.RxBaseActivity;
import com.lanvovan.shijie.entity.ClientAppInfo;
import com.lanvovan.shijie.entity.CollectionInfo;
import com.lanvovan.shijie.module.entry.adapter.CollectionAdapter;
import com.lanvovan.shijie.network.RetrofitHelper;
import com.lanvovan.shijie.tabs.activity.ArticleDetailsActivity;
import com.lanvovan.shijie.tabs.activity.PictureDetailsActivity;
import com.lanvovan.shijie.tabs.activity.VideoDetailsActivity;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.ParameterUtil;
import com.lanvovan.shijie.utils.ScreenUtil;
import com.lanvovan.shijie.utils.SnackbarUtil;
import com.lanvovan.shijie.utils.ToastUtil;
import com.lanvovan.shijie.widgets.CircleProgressView;
import com.lanvovan.shijie.widgets.CustomEmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectionActivity extends RxBaseActivity {


    /**
     * Created only in initListView after a successful load, so it is null until then.
     */
    private CollectionAdapter mAdapter;

    @BindView(R.id.swipe_menu_listview)
    SwipeMenuListView mListView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgressView;
    @BindView(R.id.pager_title)
    TextView mPagerTitle;
    @BindView(R.id.empty_view)
    CustomEmptyView mCustomEmptyView;

    /**
     * The single backing list shared by the adapter, the row-click handler and the swipe-menu
     * handler, which all index into it by position, so it has to match the displayed rows.
     */
    private List<CollectionInfo.ListBean> collectionList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    public static CollectionActivity getInstance() {
        return new CollectionActivity();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public void initToolBar() {
        // The toolbar's own title is cleared so the text set on mPagerTitle is the only title
        // shown.
        mToolbar.setTitle("");
        mPagerTitle.setText("收藏");
        mToolbar.setNavigationIcon(R.mipmap.icon_shijie_back_black);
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
                item.getItemId();
                return true;
            }
        });

        // getSupportActionBar can return null, hence the check before enabling the up arrow.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_more, menu);
        // Returning true makes the inflated toolbar_more menu appear.
        return true;
    }

    /**
     * Gives every row one swipe button, so its index is always 0; the width of 80 is in dp and is
     * converted to pixels through ScreenUtil.
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(R.color.shijie_red);
                // set item width
                openItem.setWidth(ScreenUtil.dip2px(getApplicationContext(), 80));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };

        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete button, the only item the creator adds.
                switch (index) {
                    case 0:
                        // The id is read before the row is removed, because after remove(position)
                        // that position refers to the following item; the row disappears locally
                        // without waiting for the server's answer.
                        removeFromCollection(collectionList.get(position).getId(), collectionList.get(position).getId());
                        collectionList.remove(position);
                        // The adapter wraps the same list object, so this refresh is enough to
                        // drop the removed row.
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Progress view and list are shown alternately; hideProgressBar reverses this.
     */
    @Override
    public void showProgressBar() {
        mCircleProgressView.setVisibility(View.VISIBLE);
        mCircleProgressView.spin();
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        mCircleProgressView.setVisibility(View.GONE);
        mCircleProgressView.stopSpinning();
        mListView.setVisibility(View.VISIBLE);
    }


    /**
     * Called when loadData fails; hides the list and also shows a snackbar anchored on it.
     */
    public void initEmptyView() {
        mCustomEmptyView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mCustomEmptyView.setEmptyImage(R.drawable.img_tips_empty_load);
        mCustomEmptyView.setEmptyText("数据为空~(≧▽≦)~啦啦啦.");
        SnackbarUtil.showMessage(mListView, "暂时没有收藏列表");
    }

    public void hideEmptyView() {
        mCustomEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * The empty view is hidden before the list is built, and hideProgressBar runs last so the list
     * becomes visible only after its adapter and swipe menu are attached.
     */
    @Override
    public void finishTask() {
        hideEmptyView();
        initListView();
        initSwipeMenu();
        hideProgressBar();
    }

    /**
     * The adapter receives collectionList itself, not a copy made here, so later changes to the
     * list show after notifyDataSetChanged.
     */
    private void initListView() {
        mAdapter = new CollectionAdapter(this, collectionList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Type 1 opens ArticleDetailsActivity, 2 PictureDetailsActivity and 3
                // VideoDetailsActivity, each with the item's id as the "id" extra; for example a
                // row of type 3 with id 42 opens the video screen with id 42, and any other type
                // value does nothing.
                switch (collectionList.get(position).getType()) {
                    case 1:
                        Intent intent1 = new Intent(CollectionActivity.this, ArticleDetailsActivity.class);
                        intent1.putExtra("id", collectionList.get(position).getId());
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(CollectionActivity.this, PictureDetailsActivity.class);
                        intent2.putExtra("id", collectionList.get(position).getId());
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(CollectionActivity.this, VideoDetailsActivity.class);
                        intent3.putExtra("id", collectionList.get(position).getId());
                        startActivity(intent3);
                        break;
                }

            }
        });
    }

    @Override
    public void loadData() {
        // The request carries the arguments 1 and 15 after the common client parameters; map keeps
        // only the results object, whose list is then read.
        RetrofitHelper.getCollectionAPI()
                .getCollectionList(
                        ParameterUtil.getIpAddress(),
                        "YOUR_API_KEY",
                        "0,0",
                        ConstantsUtil.SESSION_ID,
                        "a",
                        ParameterUtil.getClientVersion(),
                        "Adroid",
                        ParameterUtil.getTimestamp(),
                        1, 15)
                .compose(this.<CollectionInfo>bindToLifecycle())
                .map(collectionInfo -> collectionInfo.getResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collectionBeans -> {
                    // Results are appended, not swapped in, so the list keeps whatever entries it
                    // already held.
                    collectionList.addAll(collectionBeans.getList());
                    finishTask();
                }, throwable -> initEmptyView());

    }


    /**
     * Sends the given aid and reports success or failure with a toast whose text comes from string
     * resources through the application context.
     */
    public void addCollection(int aid) {
        RetrofitHelper.getCollectionAPI()
                .addToCollection(
                        ParameterUtil.getIpAddress(),
                        "YOUR_API_KEY",
                        "0,0",
                        ConstantsUtil.SESSION_ID,
                        "a",
                        ParameterUtil.getClientVersion(),
                        "Adroid",
                        ParameterUtil.getTimestamp(),
                        aid)
                .compose(this.<ClientAppInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collectionBeans -> ToastUtil.ShortToast(ShiJieApp.getContext().getResources().getText(R.string.add_collection_success).toString()), throwable -> ToastUtil.ShortToast(ShiJieApp.getContext().getResources().getText(R.string.add_collection_fail).toString()));
    }

    /**
     * Bound to the lifecycle, so if the activity is destroyed before the response arrives neither
     * toast is shown.
     */
    public void removeFromCollection(int id, int aid) {
        RetrofitHelper.getCollectionAPI()
                .removeFromCollection(
                        ParameterUtil.getIpAddress(),
                        "YOUR_API_KEY",
                        "0,0",
                        ConstantsUtil.SESSION_ID,
                        "a",
                        ParameterUtil.getClientVersion(),
                        "Adroid",
                        ParameterUtil.getTimestamp(),
                        id,
                        aid)
                .compose(this.<CollectionInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collectionBeans -> {
                    System.out.println("");
                    ToastUtil.ShortToast(ShiJieApp.getContext().getResources().getText(R.string.del_collection_success).toString());
                }, throwable -> ToastUtil.ShortToast(ShiJieApp.getContext().getResources().getText(R.string.del_collection_fail).toString()));
    }
}
