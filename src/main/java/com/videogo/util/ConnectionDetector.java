/*
 * Answers network questions from the system's active NetworkInfo. Availability and name are read
 * fresh on each call. The connection type is worked out once and cached in a static field shared
 * by all callers, and only onNetworkChanged clears it. Whoever receives network change events must
 * call it, or the type stays stale, and until then isNetworkAvailable and getConnectionType can
 * disagree.
 */
package com.videogo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Reads the phone's network state: whether a network is up, its type and its name. The type is
 * kept until onNetworkChanged says the network changed.
 */
public class ConnectionDetector {

    public static final int NONE = 0;
    public static final int OTHER = 1;
    public static final int MOBILE = 2;
    public static final int WIFI = 3;

    /**
     * Volatile, so a value set or cleared on one thread is seen by the others; null means not yet
     * worked out.
     */
    private static volatile Integer cachedType;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** WIFI, MOBILE, OTHER, or NONE without a connected network. */
    public static int getConnectionType(Context context) {
        // Read once into a local, so a clear from another thread between the check and the return
        // cannot yield null.
        Integer type = cachedType;
        if (type == null) {
            NetworkInfo info = activeNetwork(context);
            if (info == null || !info.isConnected()) {
                type = NONE;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                type = MOBILE;
            } else {
                type = OTHER;
            }
            cachedType = type;
        }
        return type;
    }

    /** "WIFI", "MOBILE" and so on, or "UNKNOWN" without a network. */
    public static String getNetworkName(Context context) {
        // A network that is known but not connected still reports its type name.
        NetworkInfo info = activeNetwork(context);
        return info == null ? "UNKNOWN" : info.getTypeName();
    }

    /**
     * The IPv4/IPv6 address of a host name or address as text (an address is returned as is),
     * or null when the name cannot be resolved.
     */
    public static String convertIp(String host) {
        if (host == null || host.trim().isEmpty()) {
            return null;
        }
        try {
            // A literal address is parsed without a lookup, but a name goes to DNS, which blocks,
            // so this call belongs off the main thread.
            return InetAddress.getByName(host.trim()).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    public static void onNetworkChanged() {
        cachedType = null;
    }
}
