package com.videogo.pre.http.bean.device.update;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * Firmware package offered for a device.
 */
public class DeviceUpdatePackageResp extends BaseRespV3 {
}
