/*
 * Runs the cached-device preconnect at most once per process. init is synchronized, so two callers
 * cannot both get past the flag check.
 */
package unnamed;

import com.hikvision.hikconnect.player.PreconnectManager;

/** Work started once, when the camera list first shows: connections to the cached devices. */
public final class AppInitializer {
    private static boolean initialized;

    private AppInitializer() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        PreconnectManager.getInstance().preconnectCachedDevices();
    }
}
