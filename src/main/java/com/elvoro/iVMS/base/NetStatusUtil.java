/*
 * Both public checks read the system's active network through the ConnectivityManager of the app
 * context held by LocalInfo, and both use activeNetwork for the lookup. They differ only in that
 * the LAN check also requires the network's type to be Wi-Fi or Ethernet, so mobile data counts as
 * available but not as LAN.
 */
package com.elvoro.iVMS.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.LocalInfo;

/** The phone's network state, for the LAN features. */
public final class NetStatusUtil {

    private NetStatusUtil() {
    }

    /** A Wi-Fi or Ethernet network is connected, so devices on the LAN can be searched. */
    public static boolean isLanConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) LocalInfo.getInstance().appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no manager or no active network the result is null, which both checks read as not
        // connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
