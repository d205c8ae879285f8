// Stand-in for CASClient (com.hik.CASClient), the native client of the device command server: issues operation codes and checks each command against them; no device stands behind it, and the stand-in cloud keeps the alarm sound and defence that a command sets.
package com.hik.CASClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.LocalInfo;

public class CASClient {
    /** Error codes reported through getLastError: bad input, the server not reached, and an operation code or key that was not issued. */
    private static final int NO_ERROR = 0, PARAMETER_ERROR = 2, CONNECT_FAILED = 4, OPERATION_CODE_INVALID = 42;
    private static final CASClient INSTANCE = new CASClient();

    private final SecureRandom random = new SecureRandom();
    /** Serial -> the operation code and key last issued for it. */
    private final Map<String, ST_DEV_INFO> issued = new ConcurrentHashMap<>();
    private final ThreadLocal<Integer> lastError = ThreadLocal.withInitial(() -> NO_ERROR);

    public static CASClient getInstance() {
        return INSTANCE;
    }

    public int getLastError() {
        return lastError.get();
    }

    /** Issues a fresh operation code and key for each of the first count serials into devices. */
    public boolean getDevOperationCodeEx(ST_SERVER_INFO server, String sessionId, String token, String[] serials,
                                         int count, List<ST_DEV_INFO> devices) {
        if (!report(validServer(server) && serials != null && devices != null ? NO_ERROR : PARAMETER_ERROR)) {
            return false;
        }
        for (int i = 0; i < Math.min(count, serials.length); i++) {
            if (serials[i] == null || serials[i].isEmpty()) {
                continue;
            }
            ST_DEV_INFO dev = new ST_DEV_INFO();
            dev.szDevSerial = serials[i];
            dev.szOperationCode = randomHex(16);
            dev.szKey = randomHex(8);
            issued.put(dev.szDevSerial, dev);
            devices.add(dev);
        }
        return report(devices.isEmpty() ? PARAMETER_ERROR : NO_ERROR);
    }

    public boolean ptzCtrl(String language, ST_SERVER_INFO server, ST_DEV_INFO dev, ST_PTZ_INFO ptz, boolean forward) {
        return command(server, dev, ptz != null && !isEmpty(ptz.szCommand) && ptz.iChannel > 0);
    }

    public boolean displayCtrl(String language, ST_SERVER_INFO server, ST_DEV_INFO dev, ST_DISPLAY_INFO display, boolean forward) {
        return command(server, dev, display != null && !isEmpty(display.szCommand) && display.iChannel > 0);
    }

    public boolean setAlarmSound(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, ST_DEV_ALARM_SOUND_INFO sound,
                                 boolean forward) {
        return command(server, dev, sound != null && (sound.iEnable == 0 || sound.iEnable == 1) && sound.iSoundType >= 0)
                && store(dev.szDevSerial, "alarmSoundMode", sound.iSoundType);
    }

    /** Arms a channel ("AtHome", "OutDoor"; force 1 or 3) or disarms it (force 0). */
    public boolean setDevDefence(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, int channel, String type, int force) {
        return command(server, dev, channel > 0 && ("AtHome".equals(type) || "OutDoor".equals(type))
                && (force == 0 || force == 1 || force == 3))
                && store(dev.szDevSerial, "defence", force == 0 ? 0 : "AtHome".equals(type) ? 8 : 16);
    }

    /** Forgets every issued operation code. */
    public void finiLib() {
        issued.clear();
    }

    private boolean command(ST_SERVER_INFO server, ST_DEV_INFO dev, boolean validCommand) {
        if (!report(validServer(server) && dev != null && validCommand ? NO_ERROR : PARAMETER_ERROR)) {
            return false;
        }
        ST_DEV_INFO known = issued.get(String.valueOf(dev.szDevSerial));
        boolean authorised = known != null && known.szOperationCode.equals(dev.szOperationCode) && known.szKey.equals(dev.szKey);
        return report(authorised ? NO_ERROR : OPERATION_CODE_INVALID);
    }

    /** Sets the device's field on the stand-in cloud (POST /standin/cas), where the device list reads it back. */
    private boolean store(String serial, String field, int value) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(LocalInfo.getServerUrl() + "/standin/cas?serial="
                    + URLEncoder.encode(serial, "UTF-8") + "&field=" + field + "&value=" + value).openConnection();
            connection.setRequestMethod("POST");
            String answer = new String(connection.getInputStream().readAllBytes(), "UTF-8");
            return report(answer.contains("\"resultCode\":\"0\"") ? NO_ERROR : PARAMETER_ERROR);
        } catch (IOException e) {
            return report(CONNECT_FAILED);
        }
    }

    /** Records error and returns whether it is NO_ERROR. */
    private boolean report(int error) {
        lastError.set(error);
        return error == NO_ERROR;
    }

    private static boolean validServer(ST_SERVER_INFO server) {
        return server != null && !isEmpty(server.szServerIP) && server.nServerPort > 0 && server.nServerPort < 65536;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
