/*
 * Rename form: the new name is collected as deviceName after sessionId and deviceSerialNo.
 */
package com.videogo.restful.bean.req;

import unnamed.JsonField;

/** Form of /api/device/updateName. */
public class UpadateDevName extends BaseDevInfo {
    @JsonField(name = "deviceName")
    private String deviceName;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
