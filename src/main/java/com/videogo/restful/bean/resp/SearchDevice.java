/*
 * Filled by Gson from the "searchDevice" object of SearchBySerialResp. convToSearchDeviceInfo
 * copies its five fields into a caller's SearchDeviceInfo, overwriting what was there and renaming
 * deviceSerialNo to deviceSerial and displayName to deviceName.
 */
package com.videogo.restful.bean.resp;

import com.videogo.device.SearchDeviceInfo;

/** A device found by serial before it is added. */
public class SearchDevice {
    private String deviceSerialNo;
    private String displayName;
    private String model;
    private int status;
    private int availableChannelCount;

    public int getStatus() {
        return status;
    }

    public void convToSearchDeviceInfo(SearchDeviceInfo info) {
        info.deviceSerial = deviceSerialNo;
        info.deviceName = displayName;
        info.model = model;
        info.status = status;
        info.availableChannelCount = availableChannelCount;
    }
}
