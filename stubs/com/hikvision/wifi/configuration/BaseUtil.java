// Stand-in for the Wi-Fi/AP configuration SDK's BaseUtil (com.hikvision.wifi.configuration): the phone's Wi-Fi as that SDK sees it. Joining a network is answered from the network asked for: the phone is then on that SSID (a device's hotspot is "HAP_<serial>"); checking the password is the device's part, not the phone's.
package com.hikvision.wifi.configuration;

import android.content.Context;

public final class BaseUtil {

    private static volatile String ssid;

    private BaseUtil() {
    }

    /** The SSID that the phone's Wi-Fi is on, or null. */
    public static String getWifiSSID(Context context) {
        return ssid;
    }

    /** Joins the network ssid with password: 0 when joined. */
    public static int connectWifi(Context context, String ssid, String password) {
        BaseUtil.ssid = ssid;
        return 0;
    }
}
