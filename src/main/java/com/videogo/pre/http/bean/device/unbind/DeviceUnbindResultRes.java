package com.videogo.pre.http.bean.device.unbind;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Answer of unbinding a device held by another account.
 */
public class DeviceUnbindResultRes extends BaseResp {
}
