/*
 * Fragment base that inflates getLayoutResId, binds its views with ButterKnife, and then calls
 * finishCreateView once the view exists. The binding is released in onDestroyView.
 * setUserVisibleHint records whether the fragment is visible and calls lazyLoad each time it
 * becomes visible. The other hooks are empty defaults for subclasses to override.
 */
package com.lanvovan.shijie.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * 懒加载Fragment基类: 视图准备好 (isPrepared) 且对用户可见 (isVisible) 时才加载数据.
 */
public abstract class RxLazyFragment extends RxFragment {

    protected boolean isPrepared;
    protected boolean isVisible;
    private Unbinder bind;

    public abstract int getLayoutResId();

    public abstract void finishCreateView(Bundle state);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(getLayoutResId(), container, false);
        bind = ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // This can run before onCreateView, so a lazyLoad override has to check that the view
            // is ready before it touches bound views.
            lazyLoad();
        }
    }

    protected void lazyLoad() {
    }

    protected void initRefreshLayout() {
    }

    protected void initRecyclerView() {
    }

    protected void loadData() {
    }

    protected void finishTask() {
    }
}
