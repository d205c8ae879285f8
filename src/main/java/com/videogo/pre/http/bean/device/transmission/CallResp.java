/*
 * Holds only rc. Any value other than 1 means the call operation did not succeed.
 */
package com.videogo.pre.http.bean.device.transmission;

/**
 * The device's answer to a call operation (the JSON in TransmissionRespV3.data); rc 1 is success.
 */
public class CallResp {

    public int rc;
}
