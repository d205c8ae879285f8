package com.videogo.pre.http.bean.device;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Details of one device (api/device/get).
 */
public class DeviceResp extends BaseResp {
}
