/*
 * Wraps another adapter and adds footer views after its rows. For a position inside the wrapped
 * range, the item count, view type and binding all go to the wrapped adapter. Each position past
 * that range maps to one footer. A footer's view type holds its index, so onCreateViewHolder can
 * return the stored view directly. Footers are never bound, because each one is a ready-made view.
 */
package com.lanvovan.shijie.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the wrapped adapter's rows followed by the footer views added with addFooterView.
 */
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer view types count down from here, so they never meet the wrapped adapter's own types.
     */
    private static final int FOOTERS_START = Integer.MIN_VALUE + 1000;

    private final RecyclerView.Adapter mWrappedAdapter;
    private final List<View> mFooterViews = new ArrayList<>();

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        mWrappedAdapter = adapter;
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mWrappedAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = mWrappedAdapter.getItemCount();
        if (position < itemCount) {
            return mWrappedAdapter.getItemViewType(position);
        }
        // With 10 wrapped rows, position 11 is footer index 1 and gets type FOOTERS_START + 1,
        // which onCreateViewHolder turns back into mFooterViews.get(1).
        return FOOTERS_START + position - itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type outside the footer range is passed on to the wrapped adapter to create.
        if (viewType >= FOOTERS_START && viewType < FOOTERS_START + mFooterViews.size()) {
            return new RecyclerView.ViewHolder(mFooterViews.get(viewType - FOOTERS_START)) {
            };
        }
        return mWrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mWrappedAdapter.getItemCount()) {
            mWrappedAdapter.onBindViewHolder(holder, position);
        }
    }
}
