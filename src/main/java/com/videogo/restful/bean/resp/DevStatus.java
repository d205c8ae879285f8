/*
 * Carries the status that GetDevStatusResp reads from the answer's "deviceStatus" object. No field
 * has a @JsonModel name, so each takes the JSON key of its own name, and every value is the
 * server's integer passed through unchanged.
 */
package com.videogo.restful.bean.resp;

/** Status of a device as /api/device/getStatus reports it. */
public class DevStatus {
    private int defence;
    private int diskStatus;
    private int onlineStatus;
    private int privateStatus;
    private int upgradeStatus;
    private int upgradeProgress;

    public int getDefence() {
        return defence;
    }

    public int getDiskStatus() {
        return diskStatus;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getPrivateStatus() {
        return privateStatus;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public int getUpgradeProgress() {
        return upgradeProgress;
    }
}
