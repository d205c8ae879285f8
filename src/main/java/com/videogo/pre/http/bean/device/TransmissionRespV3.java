/*
 * v3 response bean of a pass-through command; status sits in the inherited meta block.
 */
package com.videogo.pre.http.bean.device;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * Answer of a v3 command passed through to a device; data is the device's reply (JSON text).
 */
public class TransmissionRespV3 extends BaseRespV3 {

    public String data;
}
