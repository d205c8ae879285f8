// Stand-in for EZStreamClientManager (com.oblatix.stream), the maker's stream client: keeps the tokens, P2P settings and reverse-direct server state it is given, chooses each player's path from its InitParam and those settings, and reports preconnects through the global listener; no device stands behind it.
package com.oblatix.stream;

import android.content.Context;
import android.util.Log;

import com.oblatix.jna.EZStreamSDKJNA;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EZStreamClientManager {
    public enum EZ_NETSDK_KEY_PROJECT { EZ_NETSDK_KEY_DEFAULT }

    /** Client types: 0 private stream (relay), 1 P2P, 6 reverse direct, 7 NetSDK. */
    private static final int CLIENT_PRIVATE_STREAM = 0, CLIENT_P2P = 1, CLIENT_REVERSE_DIRECT = 6, CLIENT_NETSDK = 7;
    private static final int NO_ERROR = 0, PARAMETER_ERROR = 2;
    /** The library's callback thread. */
    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "EZStreamClient-callback");
        t.setDaemon(true);
        return t;
    });

    public interface OnGlobalListener {
        void onP2PPreConnectStatistics(String szDevSerial, String szStatistics);
        void onDirectPreConnectStatistics(String szDevSerial, String szStatistics);
        void onGlobalEventStatistics(int eventType, String szStatistics);
        void onEvent(String szDevSerial, int eventType, String iEventData);
        void onReverseDirectUpnpStatistics(String szStatistics);
        void onData(int iLen);
        void onPreconnectResult(String szDevSerial, int clientType, boolean isSuccess);
        void onDevInfoUpdated(String szDevSerial, EZStreamSDKJNA.EZ_DEV_INFO ezDevInfo);
    }

    private volatile OnGlobalListener globalListener;
    private volatile boolean optimizeTimeout, logPrintEnable = true;
    private volatile String[] tokens = new String[0];
    private volatile int natType;
    private volatile short[] p2pV3Key;
    private volatile boolean reverseServerStarted;
    /** Serials with a link made; channels ("serial/channel") now previewed over P2P. */
    private final Set<String> preconnected = ConcurrentHashMap.newKeySet(), p2pPreviews = ConcurrentHashMap.newKeySet();

    private EZStreamClientManager() {
    }

    /** A client for the app; logPath and project do not change what this stand-in does. */
    public static EZStreamClientManager create(Context context, String logPath, EZ_NETSDK_KEY_PROJECT project) {
        return new EZStreamClientManager();
    }

    public String getVersion() {
        return "EZStreamClient stand-in 1.0";
    }

    public void setOptimizeTimeout(boolean optimize) {
        optimizeTimeout = optimize;
    }

    public void setLogPrintEnable(boolean enable) {
        logPrintEnable = enable;
    }

    public void setGlobalListener(OnGlobalListener listener) {
        globalListener = listener;
    }

    public void setTokens(String[] newTokens) {
        tokens = newTokens == null ? new String[0] : Arrays.copyOf(newTokens, newTokens.length);
    }

    public void clearTokens() {
        tokens = new String[0];
    }

    public void setP2PPublicParam(int type) {
        natType = type;
    }

    /** Takes the 32-value P2P v3 key; false for any other length. */
    public boolean setP2PV3ConfigInfo(short[] key, int saltIndex, int version) {
        if (key == null || key.length != 32 || version <= 0) {
            return false;
        }
        p2pV3Key = key.clone();
        return true;
    }

    /** Starts the reverse-direct server on the STUN server given; 0, or 2 for a bad address. */
    public int startServerOfReverseDirect(String stunIp, int stunPort, int localPort) {
        if (stunIp == null || stunIp.isEmpty() || stunPort <= 0 || stunPort > 65535 || localPort < 0) {
            return PARAMETER_ERROR;
        }
        reverseServerStarted = true;
        log("reverse direct server on " + stunIp + ":" + stunPort);
        return NO_ERROR;
    }

    public void stopServerOfReverseDirect() {
        reverseServerStarted = false;
    }

    public boolean isP2PPreviewing(String serial, int channelNo) {
        return p2pPreviews.contains(serial + "/" + channelNo);
    }

    /** Drops the device's link; the next source set for it links again. */
    public void clearPreconnectInfo(String serial) {
        preconnected.remove(serial);
    }

    /**
     * For the player stand-in: links to param's device, the first time reporting onPreconnectResult, and
     * returns the path's client type (NetSDK when logged in, else P2P unless barred or v3 without its key,
     * else reverse direct when its server runs, else the private stream). -1 without a device.
     */
    public int link(InitParam param) {
        if (param == null || param.szDevSerial == null || param.szDevSerial.isEmpty()) {
            return -1;
        }
        int clientType;
        if (param.iNetSDKUserId >= 0) {
            clientType = CLIENT_NETSDK;
        } else if ((param.iStreamInhibit & 4) == 0 && param.iP2PVersion > 0 && (param.iP2PVersion < 3 || p2pV3Key != null)) {
            clientType = CLIENT_P2P;
        } else if ((param.iStreamInhibit & 8) == 0 && reverseServerStarted) {
            clientType = CLIENT_REVERSE_DIRECT;
        } else {
            clientType = CLIENT_PRIVATE_STREAM;
        }
        String serial = param.szDevSerial;
        if (preconnected.add(serial)) {
            log(serial + " linked, client type " + clientType + ", nat " + natType + ", tokens " + tokens.length
                    + (optimizeTimeout ? ", short timeouts" : ""));
            CALLBACKS.execute(() -> {
                OnGlobalListener l = globalListener;
                if (l != null) {
                    l.onPreconnectResult(serial, clientType, true);
                }
            });
        }
        return clientType;
    }

    /** For the player stand-in: a P2P preview of param's channel started or ended. */
    public void setPreviewing(InitParam param, boolean previewing) {
        String key = param.szDevSerial + "/" + param.iChannelNumber;
        if (previewing) {
            p2pPreviews.add(key);
        } else {
            p2pPreviews.remove(key);
        }
    }

    private void log(String msg) {
        if (logPrintEnable) {
            Log.d("EZStreamClient", msg);
        }
    }
}
