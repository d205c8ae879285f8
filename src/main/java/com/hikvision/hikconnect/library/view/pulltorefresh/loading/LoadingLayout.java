/*
 * Base of the header and footer rows: a centered horizontal row holding a small spinner and a grey
 * label. Its setState shows the spinner only while refreshing and picks the label from three
 * string resources.
 */
package com.hikvision.hikconnect.library.view.pulltorefresh.loading;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hikvision.hikconnect.library.view.pulltorefresh.IPullToRefresh;
import com.videogo.util.Utils;

import unnamed.ILoadingLayout;

/**
 * A header or footer row: a spinner while refreshing and a text telling what a pull will do.
 */
abstract class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ProgressBar progressBar;
    private final TextView label;
    /**
     * Index 0 serves RESET and PULL_TO_REFRESH, 1 serves RELEASE_TO_REFRESH and 2 serves
     * REFRESHING, so at least three ids are needed.
     */
    private final int[] texts;

    /** texts: pull, release and refreshing. */
    LoadingLayout(Context context, int... texts) {
        super(context);
        this.texts = texts;
        setGravity(Gravity.CENTER);
        setMinimumHeight(Utils.dip2px(context, 56));
        progressBar = new ProgressBar(context);
        int size = Utils.dip2px(context, 20);
        LayoutParams params = new LayoutParams(size, size);
        // Half the spinner's size is left as a gap before the label.
        params.rightMargin = size / 2;
        addView(progressBar, params);
        label = new TextView(context);
        label.setTextColor(0xFF999999);
        addView(label);
        // This runs before a subclass's field initializers, so any override of setState must cope
        // with fields that are still unset.
        setState(IPullToRefresh.State.RESET);
    }

    @Override
    public void setState(IPullToRefresh.State state) {
        progressBar.setVisibility(state == IPullToRefresh.State.REFRESHING ? VISIBLE : GONE);
        label.setText(texts[state == IPullToRefresh.State.RELEASE_TO_REFRESH ? 1
                : state == IPullToRefresh.State.REFRESHING ? 2 : 0]);
    }
}
