// Stand-in for the SADP device search of the Wi-Fi/AP configuration SDK (com.hikvision.wifi.configuration): a device in AP mode is alone on its own hotspot, so the search finds the device whose hotspot the phone has joined through BaseUtil ("HAP_<serial>"), at the address that runs set in the system property standin.ap.device ("host:port"; the stand-in cloud server sets it and answers as that device). On another network, or without that setting, it finds nothing.
package com.hikvision.wifi.configuration;

public final class SadpSearcher {

    /** Told of each device that answers the search. */
    public interface Listener {
        void onDeviceFound(String serialNo, String ipV4Address, int httpPort);
    }

    private SadpSearcher() {
    }

    public static void start(Listener listener) {
        String ssid = BaseUtil.getWifiSSID(null);
        String address = System.getProperty("standin.ap.device");
        if (ssid != null && ssid.startsWith("HAP_") && address != null) {
            int colon = address.lastIndexOf(':');
            listener.onDeviceFound(ssid.substring(4), address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        }
    }

    public static void stop() {
    }
}
