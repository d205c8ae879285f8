/*
 * refresh first sets the refresh flag in LocalInfo and then posts a
 * SetRefreshingChannelListViewEvent on the default EventBus, so list pages both shown and not yet
 * shown learn of it.
 */
package unnamed;

import android.content.Context;

import com.videogo.eventbus.SetRefreshingChannelListViewEvent;

import org.greenrobot.eventbus.EventBus;

/** Starts a refresh of the device list (after login): the channel list shows it refreshing. */
public final class DeviceRefresher {

    private DeviceRefresher() {
    }

    public static void refresh(Context context) {
        // A list page that is not yet shown picks this up in its onResume.
        LocalInfo.getInstance().setRefreshNeeded(true);
        EventBus.getDefault().post(new SetRefreshingChannelListViewEvent());
    }
}
