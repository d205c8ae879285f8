/*
 * Statuses live in a concurrent map, so several threads can save and check them. Serials are
 * trimmed and upper-cased both when saving and when checking, so " abc1 " and "ABC1" match.
 */
package unnamed;

import com.videogo.device.DeviceInfoEx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The last known status of each of the user's cloud devices, by serial. */
public final class DeviceStatusStore {
    private static final DeviceStatusStore instance = new DeviceStatusStore();

    private final Map<String, Integer> statuses = new ConcurrentHashMap<String, Integer>();

    public static DeviceStatusStore getInstance() {
        return instance;
    }

    public void saveStatus(DeviceInfoEx device) {
        // A device with a null serial throws NullPointerException here, whereas contains returns
        // false for it.
        statuses.put(device.getSerialNumber().trim().toUpperCase(), device.getStatus());
    }

    public void updateStatus(DeviceInfoEx device) {
        // Exactly the same as saveStatus: the latest status replaces the one before.
        saveStatus(device);
    }

    /** Whether a cloud device of this serial is known (e.g. a local device that is also in the cloud). */
    public boolean contains(DeviceInfo2 device) {
        String serial = device.getSerialNumber();
        return serial != null && statuses.containsKey(serial.trim().toUpperCase());
    }
}
