package com.videogo.pre.http.bean.device.option;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * Whether a device can be transferred to another account.
 */
public class DeviceTransableResp extends BaseRespV3 {
}
