// Stand-in for HCNetSDK (com.hikvision.netsdk), the native LAN device SDK: keeps the SDK state and checks each call's input; no device stands behind it.
package com.hikvision.netsdk;

public class HCNetSDK {
    /** Error codes reported through NET_DVR_GetLastError. */
    private static final int NO_ERROR = 0, NOT_INITIALISED = 3, PARAMETER_ERROR = 17;
    private static final HCNetSDK INSTANCE = new HCNetSDK();

    private boolean initialized;
    private int lastError;

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    public synchronized boolean NET_DVR_Init() {
        initialized = true;
        return check(true);
    }

    public synchronized boolean NET_DVR_Cleanup() {
        boolean wasInitialized = check(true);
        initialized = false;
        return wasInitialized;
    }

    /** No connection is opened here, so the time is only checked. */
    public synchronized boolean NET_DVR_SetConnectTime(int waitTime) {
        return check(waitTime > 0);
    }

    /** No connection is opened here, so the callback never gets an exception. */
    public synchronized boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        return check(callBack != null);
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    /** No device reports its configuration here, so the structure keeps its empty addresses. */
    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, NET_DVR_NETCFG_V30 config) {
        return check(userId >= 0 && command > 0 && config != null);
    }

    /** stop is 0 to start the movement and 1 to stop it. */
    public synchronized boolean NET_DVR_PTZControlWithSpeed_Other(int userId, int channel, int ptzCommand, int stop, int speed) {
        return check(userId >= 0 && channel > 0 && ptzCommand >= 0 && (stop == 0 || stop == 1));
    }

    public synchronized boolean NET_DVR_PTZPreset_Other(int userId, int channel, int presetCommand, int presetIndex) {
        return check(userId >= 0 && channel > 0 && presetCommand >= 0 && presetIndex > 0);
    }

    public synchronized boolean NET_DVR_MakeKeyFrame(int userId, int channel) {
        return check(userId >= 0 && channel > 0);
    }

    public synchronized boolean NET_DVR_MakeKeyFrameSub(int userId, int channel) {
        return check(userId >= 0 && channel > 0);
    }

    private boolean check(boolean valid) {
        lastError = !initialized ? NOT_INITIALISED : valid ? NO_ERROR : PARAMETER_ERROR;
        return lastError == NO_ERROR;
    }
}
