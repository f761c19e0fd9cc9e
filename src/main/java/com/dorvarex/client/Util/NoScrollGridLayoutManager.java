package com.dorvarex.client.Util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid that never scrolls, so the list takes the height of all its rows. */
public class NoScrollGridLayoutManager extends GridLayoutManager {

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Both directions are off, so the list itself never moves and any scrolling is left to its
     * parent.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
