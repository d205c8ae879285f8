/*
 * Static holder of preference keys in the user_data_cache file and of an in-memory map from device
 * serial to VTDU server. The map is concurrent, so puts from several threads need no extra lock,
 * and it lasts only as long as the process.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Data kept for the signed-in user: whether the app logs in again by itself, cached user, device
 * and connection texts (dropped at login and logout), and the VTDU server the stream SDK last
 * named for each device.
 */
public final class UserDataCache {
    private static final String FILE = "user_data_cache";

    public static final PrefKey<Boolean> autoLoginEnabled = new PrefKey<Boolean>(FILE, "auto_login", false);
    /**
     * These three default to null, meaning nothing is cached.
     */
    public static final PrefKey<String> userInfoCache = new PrefKey<String>(FILE, "user_info", null);
    public static final PrefKey<String> deviceInfoCache = new PrefKey<String>(FILE, "device_info", null);
    public static final PrefKey<String> deviceConnectionCache = new PrefKey<String>(FILE, "device_connection", null);

    private static final Map<String, String> vtduServers = new ConcurrentHashMap<String, String>();

    private UserDataCache() {
    }

    public static void put(String deviceSerial, String vtduServer) {
        vtduServers.put(deviceSerial, vtduServer);
    }
}
