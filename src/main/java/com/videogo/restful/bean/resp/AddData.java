/*
 * Answer holder filled by name through @JsonModel: cameraInfos maps to cameraItems and deviceInfo
 * to deviceItem. It has only getters, so nothing here builds or changes them.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

import unnamed.JsonModel;

/** The answer of /api/device/add: the added device and its cameras. */
public class AddData {
    @JsonModel(name = "cameraInfos")
    private List<CameraItem> cameraItems;
    @JsonModel(name = "deviceInfo")
    private DeviceItem deviceItem;

    public List<CameraItem> getCameraItems() {
        return cameraItems;
    }

    public DeviceItem getDeviceItem() {
        return deviceItem;
    }
}
