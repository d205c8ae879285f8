/*
 * JSON bean of an AP-mode device's Wi-Fi reply.
 */
package com.videogo.pre.http.bean.device.ap;

/**
 * Answer of a device in AP mode to the Wi-Fi settings. statusCode 1 is success;
 * otherwise errorCode tells why the device refused.
 */
public class ApWifiConfigResp {

    public int statusCode;

    /**
     * Meaningful only when statusCode is not 1.
     */
    public int errorCode;
}
