package com.lanvovan.shijie.module.entry.adapter;

import android.widget.BaseAdapter;

/**
 * Base adapter for swipe lists. Every row can swipe unless a subclass overrides
 * getSwipEnableByPosition.
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    /**
     * @param position
     *            item position
     * @return true if you want swipe, or false for not swipe
     */
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }

}
