package com.videogo.pre.http.bean.device.transmission.w2s;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Network details of the IP channels of a device.
 */
public class DeviceChanelNetInfoResp extends BaseResp {
}
