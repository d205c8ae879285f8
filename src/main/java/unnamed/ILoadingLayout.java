/*
 * A pull-to-refresh header or footer only needs to accept the current state.
 */
package unnamed;

import com.hikvision.hikconnect.library.view.pulltorefresh.IPullToRefresh;

/**
 * The header or footer of a pull-to-refresh view; it shows the pull's state.
 */
public interface ILoadingLayout {
    void setState(IPullToRefresh.State state);
}
