/*
 * Builds the home screen: it sets up the base class's search toolbar, gives the ViewPager one page
 * per TITLES entry, and links the TabLayout so the tabs follow those pages.
 */
package com.lanvovan.shijie.module.home.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.SearchToolbarFragment;
import com.lanvovan.shijie.tabs.fragment.ArticleFragment;
import com.lanvovan.shijie.tabs.fragment.PictureFragment;
import com.lanvovan.shijie.tabs.fragment.VideoFragment;

/**
 * 首页: 文章, 图片, 视频三个列表
 */
public class HomeFragment extends SearchToolbarFragment {

    /**
     * Tab titles. Their count sets the page count and the off-screen limit. Their order must match
     * getItem: 0 is article, 1 is picture, and any other position is video.
     */
    private static final String[] TITLES = {"文章", "图片", "视频"};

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
        initSearchToolBar();
        // The child fragment manager ties the page fragments to this fragment rather than the
        // activity. FragmentPagerAdapter calls getItem only for a position it doesn't already
        // hold.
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
        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // never rebuilds a list.
        mViewPager.setOffscreenPageLimit(TITLES.length);
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
