/*
 * Fragment base for a search toolbar. initSearchToolBar makes the bound toolbar the action bar of
 * the host MainActivity, and the search menu is inflated through onCreateOptionsMenu. Both a tap
 * on the search item and a submitted query open TotalStationSearchActivity, the first with an
 * empty query. isOpenSearchView and closeSearchView let the host check whether the search box is
 * open and close it.
 */
package com.lanvovan.shijie.base;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;

import butterknife.BindView;

import com.lanvovan.shijie.MainActivity;
import com.lanvovan.shijie.R;
import com.lanvovan.shijie.module.search.TotalStationSearchActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * 首页和栏目共用: 标题栏的搜索按钮打开全站搜索, 搜索框提交时也打开全站搜索.
 */
public abstract class SearchToolbarFragment extends RxLazyFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.search_view)
    MaterialSearchView mSearchView;

    /**
     * 在 finishCreateView 中调用
     */
    protected void initSearchToolBar() {
        // Without this call the fragment's onCreateOptionsMenu is never called, so the search item
        // would not appear.
        setHasOptionsMenu(true);
        mToolbar.setTitle("");
        ((MainActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.id_action_search) {
                TotalStationSearchActivity.launch(getActivity(), "");
            }
            // Every menu item is reported as handled, including items other than search.
            return true;
        });
        mSearchView.setVoiceSearch(false);
        mSearchView.setCursorDrawable(R.drawable.custom_cursor);
        mSearchView.setEllipsize(true);
        mSearchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));
        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                TotalStationSearchActivity.launch(getActivity(), query);
                // Returning false lets the search view carry out its own submit handling after the
                // search screen is launched.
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
        // mSearchView is null before the views are bound and after onDestroyView unbinds them, so
        // this returns false at those times instead of throwing.
        return mSearchView != null && mSearchView.isSearchOpen();
    }

    public void closeSearchView() {
        mSearchView.closeSearch();
    }
}
