package com.videogo.pre.http.bean.device.option;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * Answer of adding a device to the white list.
 */
public class DeviceAddWhiteListRes extends BaseRespV3 {
}
