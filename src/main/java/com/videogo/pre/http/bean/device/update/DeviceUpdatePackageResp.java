package com.videogo.pre.http.bean.device.update;

import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.pre.model.device.update.DeviceUpdatePackageInfo;

/**
 * Firmware package offered for a device.
 */
public class DeviceUpdatePackageResp extends BaseRespV3 {

    /** Null when no newer package exists for the device. */
    public DeviceUpdatePackageInfo packageInfo;
}
