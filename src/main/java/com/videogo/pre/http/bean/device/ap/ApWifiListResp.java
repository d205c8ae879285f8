/*
 * JSON bean of an AP-mode device's security details.
 */
package com.videogo.pre.http.bean.device.ap;

/**
 * A device in AP mode: the security details needed to send it Wi-Fi settings. statusCode 1 is success.
 */
public class ApWifiListResp {

    /**
     * Named like its type so the JSON key matches.
     */
    public SecurityInfo SecurityInfo;

    public int statusCode;

    public static class SecurityInfo {
        public String salt;
        public int iterations;
        public String challenge;
    }
}
