/*
 * Base for the list adapters. It holds a Context given through bindContext and one item click
 * listener. In onBindViewHolder it sets a click handler on each row's root view, so a tap reports
 * the bound position and the holder to that listener. A subclass that overrides onBindViewHolder
 * must call super, or its rows stop reporting taps. ClickableViewHolder's $ finds a child view by
 * id inside the row.
 */
package com.lanvovan.shijie.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView adapter base: keeps the context of its rows and passes a row tap to the listener
 * with the row's position.
 */
public abstract class AbsRecyclerViewAdapter extends RecyclerView.Adapter<AbsRecyclerViewAdapter.ClickableViewHolder> {

    private final RecyclerView mRecyclerView;
    private Context context;
    private OnItemClickListener itemClickListener;

    public AbsRecyclerViewAdapter(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ClickableViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(v -> {
            // A tap before setOnItemClickListener is called, or after the listener is set back to
            // null, does nothing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, holder);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ClickableViewHolder holder);
    }

    public static class ClickableViewHolder extends RecyclerView.ViewHolder {

        public ClickableViewHolder(View itemView) {
            super(itemView);
        }

        public <V extends View> V $(int id) {
            return itemView.findViewById(id);
        }
    }
}
