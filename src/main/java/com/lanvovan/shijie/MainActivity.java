/*
 * Hosts the app's four main screens (home, 展会, 栏目, 我) behind a bottom tab bar. At start it reads
 * the "fragment" intent extra to choose the first fragment and tab, and it restores a stored
 * session id into ConstantsUtil. Only that first fragment is added; tab selections replace the
 * content with the fragment at the same index. The 我 tab is shown only when the "login" preference
 * is true, and otherwise LoginActivity opens. The back key first closes any open search view, then
 * needs a second press within two seconds to finish.
 */
package com.lanvovan.shijie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import butterknife.BindView;

import com.lanvovan.shijie.base.RxBaseActivity;
import com.lanvovan.shijie.module.home.fragment.HomeFragment;
import com.lanvovan.shijie.module.mine.fragment.MineFragment;
import com.lanvovan.shijie.module.popular.fragment.HotContentFragment;
import com.lanvovan.shijie.module.section.fragment.SectionFragment;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.lanvovan.shijie.utils.PreferenceUtil;
import com.lanvovan.shijie.utils.ToastUtil;

import me.majiajie.pagerbottomtabstrip.Controller;
import me.majiajie.pagerbottomtabstrip.PagerBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.TabItemBuilder;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectListener;

public class MainActivity extends RxBaseActivity implements OnTabItemSelectListener {
    @BindView(R.id.bottom_navigation)
    PagerBottomTabLayout mBottomTabLayout;
    private HomeFragment mHomeFragment;
    private HotContentFragment mHotContentFragment;
    private SectionFragment mSectionFragment;
    private Controller mController;
    private Fragment[] mFragments;
    /**
     * Set in initViews to the most recently created instance.
     */
    public static MainActivity instance;
    private Intent intent;
    /**
     * Index into mFragments and the tab bar, so it must be 0 to 3; LoginActivity passes 3.
     */
    private int fragmentIndex = 0;
    /**
     * Time of the last unconfirmed back press; 0 makes the first press always show the toast.
     */
    private long exitTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        intent = getIntent();
        if (intent != null) {
            fragmentIndex = intent.getIntExtra("fragment", 0);
        }
        // The stored id is copied only when non-empty; otherwise ConstantsUtil.SESSION_ID keeps
        // its current value.
        if (!PreferenceUtil.getString("sessionid", "").equals("")) {
            ConstantsUtil.SESSION_ID = PreferenceUtil.getString("sessionid", "");
        }
        // initFragments fills mFragments, which the tab listener set up in initBottomNavigation
        // indexes.
        initFragments();
        initBottomNavigation();
    }

    @Override
    public void initToolBar() {

    }

    private void initFragments() {
        mHomeFragment = HomeFragment.newInstance();
        mHotContentFragment = HotContentFragment.newInstance();
        mSectionFragment = SectionFragment.newInstance();
        MineFragment mMineFragment = MineFragment.newInstance();
        mFragments = new Fragment[]{mHomeFragment, mHotContentFragment, mSectionFragment, mMineFragment};
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        // Only the starting fragment is added here; the others are attached later by replace in
        // onSelected.
        mTransaction.add(R.id.content_layout, mFragments[fragmentIndex]);
        mTransaction.commit();
    }

    private void initBottomNavigation() {
        //引用一个builder来建造item
        TabItemBuilder mTabItemBuilder = new TabItemBuilder(this).create()
                .setDefaultIcon(R.mipmap.icon_menu_home)
                .setText("首页")
                .setSelectedColor(ContextCompat.getColor(ShiJieApp.getInstance(), R.color.shijie_red))
                .build();
        // The tab order here must match the order of mFragments, because onSelected uses the tab
        // index directly.
        mController = mBottomTabLayout.builder()
                .addTabItem(mTabItemBuilder)
                .addTabItem(R.mipmap.icon_menu_popular, "展会", ContextCompat.getColor(ShiJieApp.getInstance(), R.color.shijie_red))
                .addTabItem(R.mipmap.icon_menu_section, "栏目", ContextCompat.getColor(ShiJieApp.getInstance(), R.color.shijie_red))
                .addTabItem(R.mipmap.icon_menu_mine, "我", ContextCompat.getColor(ShiJieApp.getInstance(), R.color.shijie_red))
                .build();
        // The bar marks the tab whose fragment initFragments added, e.g. 我 after a login.
        mController.setSelect(fragmentIndex);
        mController.addTabItemClickListener(this);
    }

    @Override
    public void onSelected(int index, Object tag) {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        // When not logged in, the begun transaction is never committed, so the current fragment
        // stays while LoginActivity opens.
        if (index == 3) {
            boolean isLogin = PreferenceUtil.getBoolean("login", false);
            if (isLogin) {
                mTransaction.replace(R.id.content_layout, mFragments[index]);
                mTransaction.commit();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else {
            mTransaction.replace(R.id.content_layout, mFragments[index]);
            mTransaction.commit();
        }
    }

    @Override
    public void onRepeatClick(int index, Object tag) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before initFragments has run, any of these may be null, and back goes straight to
            // exitApp.
            if (mHomeFragment != null && mHotContentFragment != null && mSectionFragment != null) {
                if (mHomeFragment.isOpenSearchView() || mHotContentFragment.isOpenSearchView() || mSectionFragment.isOpenSearchView()) {
                    if (mHomeFragment.isOpenSearchView()) mHomeFragment.closeSearchView();
                    if (mHotContentFragment.isOpenSearchView()) mHotContentFragment.closeSearchView();
                    if (mSectionFragment.isOpenSearchView()) mSectionFragment.closeSearchView();
                } else {
                    exitApp();
                }
            } else {
                exitApp();
            }
            // Returning true consumes the back key, so the system does not close the activity
            // itself.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        // For example, a press at 10000 ms with exitTime 0 shows the toast and sets exitTime to
        // 10000; a press at 11500 ms differs by 1500, which is not over 2000, so the activity
        // finishes.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.ShortToast("再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
