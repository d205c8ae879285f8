/*
 * Declares the pull-to-refresh contract for a view. Mode picks which ends can be pulled, and State
 * tracks a pull from RESET through pulling and release to REFRESHING. The listener is told which
 * end fired through headerRefresh.
 */
package com.hikvision.hikconnect.library.view.pulltorefresh;

import android.view.View;

/**
 * A view that the user pulls down at its top to refresh, and (in mode BOTH) pulls up at its end
 * to load more.
 */
public interface IPullToRefresh<T extends View> {

    enum Mode {
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH
    }

    enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING
    }

    interface OnRefreshListener<V extends View> {
        /** headerRefresh is true for a pull at the top, false for one at the end. */
        void onRefresh(PullToRefreshBase<V> refreshView, boolean headerRefresh);
    }

    void setMode(Mode mode);

    State getState();

    boolean isRefreshing();

    void setRefreshing(boolean doScroll);

    void onRefreshComplete();

    void setOnRefreshListener(OnRefreshListener<T> listener);
}
