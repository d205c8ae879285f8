/*
 * Adds the device serial, collected under the form name deviceSerialNo rather than the field name;
 * every form about one device extends it.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

import unnamed.JsonField;

/** Form of a call about one device. */
public class BaseDevInfo extends BaseInfo {
    @JsonField(name = "deviceSerialNo")
    private String deviceSerial;

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
