package unnamed;

/**
 * Flags of the running app.
 */
public final class AppInfo {

    /** How device ports may be set: 2 = not from this app; unset (null) when the server gave none. */
    public static final PrefKey<Integer> portConfig = new PrefKey<>("app_settings", "port_config", null);

    private AppInfo() {
    }
}
