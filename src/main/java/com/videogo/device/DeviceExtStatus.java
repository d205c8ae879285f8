/*
 * Holds door station state as public fields that callers read and write directly. The few
 * accessors only read or assign, so a field and its accessor always agree. All fields start at 0
 * or null until the server's values are set.
 */
package com.videogo.device;

/**
 * Extra status of a door station or doorbell: door, lock and function-key state, and the load
 * state of its entrance information (0 loading, 1 loaded, 2 failed).
 */
public class DeviceExtStatus {
    public String batteryWorkStatus;
    public int callingEnable;
    /**
     * Load state of the door station's disk data.
     */
    public int doorDskLoadStatus;
    /** 1 closed, anything else open. */
    public int doorStatus;
    public int funcKeyEnable;
    public String lockNum;
    /** Seconds the door stays open after an unlock. */
    public int openDuration;
    public int passwd;
    public int warnToneDelayTime;
    /**
     * Starts at 0, which in the codes above means loading, until a setter changes it.
     */
    public int entranceLoadState;
    /** 1 when a remote-control password is set on the device. */
    public int remoteControlPwdStatus;

    public int getFuncKeyEnable() {
        return funcKeyEnable;
    }

    public void setFuncKeyEnable(int funcKeyEnable) {
        this.funcKeyEnable = funcKeyEnable;
    }

    public int getOpenDuration() {
        return openDuration;
    }

    public void setOpenDuration(int openDuration) {
        this.openDuration = openDuration;
    }

    public void setEntranceLoadState(int entranceLoadState) {
        this.entranceLoadState = entranceLoadState;
    }

    public void setRemoteControlPwdStatus(int remoteControlPwdStatus) {
        this.remoteControlPwdStatus = remoteControlPwdStatus;
    }
}
