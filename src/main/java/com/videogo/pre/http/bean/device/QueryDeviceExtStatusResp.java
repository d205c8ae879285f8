package com.videogo.pre.http.bean.device;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Extended status of a device.
 */
public class QueryDeviceExtStatusResp extends BaseResp {
}
