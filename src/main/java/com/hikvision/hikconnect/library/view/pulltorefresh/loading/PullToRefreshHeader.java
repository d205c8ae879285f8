/*
 * Switches the row to vertical and adds a time line below the label. setState writes the current
 * time into it when a refresh ends, formatted by the device's time settings.
 */
package com.hikvision.hikconnect.library.view.pulltorefresh.loading;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.library.view.pulltorefresh.IPullToRefresh;

/**
 * The header of a pull-to-refresh list; in the NORMAL style it also tells when the list was last
 * refreshed.
 */
public class PullToRefreshHeader extends LoadingLayout {

    public enum Style {
        NORMAL,
        NO_TIME
    }

    private final TextView timeView;
    /**
     * Whether the previous state was REFRESHING, so the time is written only on the step from
     * REFRESHING to RESET and not when a pull is simply let go.
     */
    private boolean refreshing;

    public PullToRefreshHeader(Context context) {
        this(context, Style.NORMAL);
    }

    public PullToRefreshHeader(Context context, Style style) {
        super(context, R.string.pull_to_refresh_pull, R.string.pull_to_refresh_release, R.string.pull_to_refresh_refreshing);
        setOrientation(VERTICAL);
        timeView = new TextView(context);
        timeView.setTextColor(0xFF999999);
        timeView.setVisibility(GONE);
        // In NO_TIME the time view is created but never attached, so its updates never show.
        if (style == Style.NORMAL) {
            addView(timeView);
        }
    }

    @Override
    public void setState(IPullToRefresh.State state) {
        super.setState(state);
        // The superclass constructor calls setState before timeView has been assigned.
        if (timeView == null) {
            return;
        }
        if (state == IPullToRefresh.State.RESET && refreshing) {
            CharSequence time = DateFormat.getTimeFormat(getContext()).format(new java.util.Date());
            timeView.setText(getContext().getString(R.string.pull_to_refresh_updated, time));
            timeView.setVisibility(VISIBLE);
        }
        refreshing = state == IPullToRefresh.State.REFRESHING;
    }
}
