package unnamed;

/**
 * PLACEHOLDER for DeviceCache (missing from the first commit; DeviceManager2 under another name),
 * which the device side joins up: only the call UserLoginDataSource makes at logout, doing
 * nothing. When the real one builds, keep it and drop this one.
 */
public final class DeviceCache {

    private static final DeviceCache instance = new DeviceCache();

    public static DeviceCache getInstance() {
        return instance;
    }

    public void clear() {
    }
}
