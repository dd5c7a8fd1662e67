package com.lanvovan.shijie.module.home.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;

import butterknife.BindView;

import com.lanvovan.shijie.MainActivity;
import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.RxLazyFragment;
import com.lanvovan.shijie.module.search.TotalStationSearchActivity;
import com.lanvovan.shijie.tabs.fragment.ArticleFragment;
import com.lanvovan.shijie.tabs.fragment.PictureFragment;
import com.lanvovan.shijie.tabs.fragment.VideoFragment;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * 首页: 文章, 图片, 视频三个列表
 */
public class HomeFragment extends RxLazyFragment {

    private static final String[] TITLES = {"文章", "图片", "视频"};

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.search_view)
    MaterialSearchView mSearchView;
    @BindView(R.id.sliding_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setHasOptionsMenu(true);
        initToolBar();
        initSearchView();
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return ArticleFragment.newInstance();
                    case 1:
                        return PictureFragment.newInstance();
                    default:
                        return VideoFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        mViewPager.setOffscreenPageLimit(TITLES.length);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initToolBar() {
        mToolbar.setTitle("");
        ((MainActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.id_action_search) {
                TotalStationSearchActivity.launch(getActivity(), "");
            }
            return true;
        });
    }

    private void initSearchView() {
        mSearchView.setVoiceSearch(false);
        mSearchView.setCursorDrawable(R.drawable.custom_cursor);
        mSearchView.setEllipsize(true);
        mSearchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));
        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                TotalStationSearchActivity.launch(getActivity(), query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.toolbar_search, menu);
    }

    public boolean isOpenSearchView() {
        return mSearchView != null && mSearchView.isSearchOpen();
    }

    public void closeSearchView() {
        mSearchView.closeSearch();
    }
}
