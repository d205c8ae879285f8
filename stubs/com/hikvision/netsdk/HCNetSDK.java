// Stand-in for HCNetSDK (com.hikvision.netsdk), the native LAN device SDK: keeps the SDK state and checks each call's input; no device stands behind it.
package com.hikvision.netsdk;

public class HCNetSDK {
    /** Commands of NET_DVR_PlayBackControl. */
    public static final int NET_DVR_PLAYSTART = 1, NET_DVR_PLAYPAUSE = 3, NET_DVR_PLAYRESTART = 4, NET_DVR_PLAYFAST = 5, NET_DVR_PLAYSLOW = 6;
    /** Error codes reported through NET_DVR_GetLastError. */
    private static final int NO_ERROR = 0, PASSWORD_ERROR = 1, NOT_INITIALISED = 3, PARAMETER_ERROR = 17, USER_NOT_EXIST = 47;
    private static final HCNetSDK INSTANCE = new HCNetSDK();

    private boolean initialized;
    private int lastError;
    /** Handles of the open login sessions. */
    private final java.util.Set<Integer> sessions = new java.util.HashSet<Integer>();
    /** Open playbacks: their handle and the login they run in. */
    private final java.util.Map<Integer, Integer> playbacks = new java.util.HashMap<Integer, Integer>();
    private int nextPlayback;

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

    /**
     * Opens a login session; the handle is computed from address, port and user, so the same
     * login gets the same handle. No device answers, so every device reports itself as a
     * one-channel camera (analog channel 1, IP channels from 33). -1 on failure.
     */
    public synchronized int NET_DVR_Login_V30(String ip, int port, String user, String password, NET_DVR_DEVICEINFO_V30 deviceInfo) {
        if (!check(ip != null && !ip.isEmpty() && port > 0 && port <= 65535 && user != null && !user.isEmpty() && deviceInfo != null)) {
            return -1;
        }
        if (password == null || password.isEmpty()) {
            lastError = PASSWORD_ERROR;
            return -1;
        }
        int handle = ((ip + ":" + port + "/" + user).hashCode() & 0x7fffffff) % 100000;
        sessions.add(handle);
        deviceInfo.byChanNum = 1;
        deviceInfo.byStartChan = 1;
        deviceInfo.byIPChanNum = 0;
        deviceInfo.byStartDChan = 33;
        return handle;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        if (check(userId >= 0) && !sessions.remove(userId)) {
            lastError = USER_NOT_EXIST;
        }
        playbacks.values().removeIf(user -> user == userId);
        return lastError == NO_ERROR;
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

    /**
     * Opens a playback of a channel's recordings from start to stop in a login session; the
     * stream itself is decoded by the PlayM4 stand-in. -1 for a bad range or an unknown login.
     */
    public synchronized int NET_DVR_PlayBackByTime(int userId, int channel, NET_DVR_TIME start, NET_DVR_TIME stop) {
        if (!check(channel > 0 && start != null && stop != null && order(start) < order(stop))) {
            return -1;
        }
        if (!sessions.contains(userId)) {
            lastError = USER_NOT_EXIST;
            return -1;
        }
        playbacks.put(nextPlayback, userId);
        return nextPlayback++;
    }

    /** Controls an open playback (start, pause, restart, fast, slow); fails once its login is closed. */
    public synchronized boolean NET_DVR_PlayBackControl(int playHandle, int command) {
        return check(playbacks.containsKey(playHandle) && (command == NET_DVR_PLAYSTART || (command >= NET_DVR_PLAYPAUSE && command <= NET_DVR_PLAYSLOW)));
    }

    public synchronized boolean NET_DVR_StopPlayBack(int playHandle) {
        return check(playbacks.remove(playHandle) != null);
    }

    private static long order(NET_DVR_TIME t) {
        return ((((t.dwYear * 100L + t.dwMonth) * 100 + t.dwDay) * 100 + t.dwHour) * 100 + t.dwMinute) * 100 + t.dwSecond;
    }

    private boolean check(boolean valid) {
        lastError = !initialized ? NOT_INITIALISED : valid ? NO_ERROR : PARAMETER_ERROR;
        return lastError == NO_ERROR;
    }
}
