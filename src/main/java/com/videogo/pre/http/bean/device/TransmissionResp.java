/*
 * Older-style response bean of a pass-through device command, with an int result code.
 */
package com.videogo.pre.http.bean.device;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Answer of a command passed through to a device; data is the device's reply text.
 */
public class TransmissionResp extends BaseResp {

    public int resultCode;

    public String data;
}
