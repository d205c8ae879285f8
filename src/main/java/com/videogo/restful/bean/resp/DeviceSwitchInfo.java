/*
 * Describes one switch. Unlike the other plan beans it also has getters, so callers can read back
 * its type and on state after filling it through the setters.
 */
package com.videogo.restful.bean.resp;

/** One switch of a device: its type (1 alarm, 3 light, ...) and whether it is on. */
public class DeviceSwitchInfo {
    private String subSerial;
    private int channelNo;
    private int type;
    private boolean enable;

    public void setSubSerial(String subSerial) {
        this.subSerial = subSerial;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }
}
