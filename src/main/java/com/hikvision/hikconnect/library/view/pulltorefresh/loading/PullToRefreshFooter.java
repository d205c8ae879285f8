/*
 * Passes the load-more texts for pull, release and loading to the shared row layout.
 */
package com.hikvision.hikconnect.library.view.pulltorefresh.loading;

import android.content.Context;

import com.hikvision.hikconnect.R;

/**
 * The footer of a pull-to-refresh list, for loading more.
 */
public class PullToRefreshFooter extends LoadingLayout {

    public enum Style {
        NORMAL
    }

    public PullToRefreshFooter(Context context, Style style) {
        super(context, R.string.pull_to_load_pull, R.string.pull_to_load_release, R.string.pull_to_load_loading);
    }
}
