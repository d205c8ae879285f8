package com.videogo.pre.http.bean.device.option;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * Answer of a device transfer.
 */
public class DeviceTransferResp extends BaseRespV3 {
}
