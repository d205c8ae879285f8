/*
 * Describes one channel of a device through plain setters that store each value as given and check
 * nothing. The channel nests its whole DefencePlanInfo and a list of DeviceSwitchInfo entries, one
 * per switch, and each entry repeats the subSerial and channelNo of its channel.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/** A camera's channel on its device, with its defence plan and switches, as the server sent it. */
public class DeviceChannelInfo {
    private String subSerial;
    private int channelNo;
    private int signalStatus;
    private String channelSerial;
    private String firmwareVersion;
    private String firmwareCode;
    private int globalStatus;
    private String channelDevType;
    private int privacyStatus;
    /**
     * Holds the plan object itself, so later changes made through that plan's setters show here
     * too.
     */
    private DefencePlanInfo defencePlan;
    /**
     * Stored as passed, not copied: a caller that later changes its list also changes this
     * channel's switches.
     */
    private List<DeviceSwitchInfo> switchStatus;

    public void setSubSerial(String subSerial) {
        this.subSerial = subSerial;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setSignalStatus(int signalStatus) {
        this.signalStatus = signalStatus;
    }

    public void setChannelSerial(String channelSerial) {
        this.channelSerial = channelSerial;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setFirmwareCode(String firmwareCode) {
        this.firmwareCode = firmwareCode;
    }

    public void setGlobalStatus(int globalStatus) {
        this.globalStatus = globalStatus;
    }

    public void setChannelDevType(String channelDevType) {
        this.channelDevType = channelDevType;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public void setDefencePlan(DefencePlanInfo defencePlan) {
        this.defencePlan = defencePlan;
    }

    public void setSwitchStatus(List<DeviceSwitchInfo> switchStatus) {
        this.switchStatus = switchStatus;
    }
}
