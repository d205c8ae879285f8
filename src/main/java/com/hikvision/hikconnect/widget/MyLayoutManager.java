/*
 * Keeps LinearLayoutManager's vertical layout but reports that it cannot scroll vertically, so the
 * RecyclerView does not take vertical drags.
 */
package com.hikvision.hikconnect.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list that does not scroll by itself: it grows to show all its rows and leaves
 * scrolling to the panel around it.
 */
public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
