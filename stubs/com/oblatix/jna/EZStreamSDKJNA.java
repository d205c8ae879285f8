// Stand-in for EZStreamSDKJNA (com.oblatix.jna), the JNA binding of the maker's stream library: its device-info struct and the cache of operation code and key per device that the library plays with.
package com.oblatix.jna;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EZStreamSDKJNA {
    public static final EZStreamSDKJNA sEZStreamSDKJNA = new EZStreamSDKJNA();
    private static final int NO_ERROR = 0, PARAMETER_ERROR = 2;

    /** A device's serial, operation code and key as raw bytes, and its encrypt type. */
    public static class EZ_DEV_INFO {
        public byte[] szDevSerial;
        public byte[] szOperationCode;
        public byte[] szKey;
        public int iEncryptType;

        public static class ByReference extends EZ_DEV_INFO {
        }
    }

    private final Map<String, EZ_DEV_INFO> devInfoCache = new ConcurrentHashMap<>();

    /** Keeps info for serial; 0, or 2 for a missing serial or info. */
    public int ezstream_updateDevInfoToCache(String serial, EZ_DEV_INFO info) {
        if (serial == null || serial.isEmpty() || info == null) {
            return PARAMETER_ERROR;
        }
        devInfoCache.put(serial, info);
        return NO_ERROR;
    }
}
