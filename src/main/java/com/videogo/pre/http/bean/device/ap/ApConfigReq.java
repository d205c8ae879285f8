/*
 * Request bean serialized to JSON for a device in AP mode.
 */
package com.videogo.pre.http.bean.device.ap;

/**
 * Wi-Fi settings sent as JSON to a device in AP mode; the password is the encrypted one.
 */
public class ApConfigReq {

    public String authorization;

    /**
     * The capitalized field name becomes the JSON key.
     */
    public WifiInfo WifiInfo;

    public static class WifiInfo {
        public String ssid;
        public String password;
    }
}
