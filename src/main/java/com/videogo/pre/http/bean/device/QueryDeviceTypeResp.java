package com.videogo.pre.http.bean.device;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Features of a device type.
 */
public class QueryDeviceTypeResp extends BaseResp {
}
