/*
 * Static state shared across the process, with no instances. INSTANT_HANGUP is atomic, so a
 * one-time set and consume works from any thread. PUSH_REGISTERED reads the registration field
 * again on every get instead of copying it when the class loads.
 */
package unnamed;

import com.videogo.androidpn.AndroidpnUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/**
 * Flags of the running app that the push side and the settings rows read.
 */
public final class AppInfo {

    /** Swallow the next hang-up push (subType 100) once: the call page ended the call itself. */
    public static final AtomicBoolean INTERCEPT_HANGUP = new AtomicBoolean(false);

    /** This phone's push token is registered with the server. */
    public static final Supplier<Boolean> PUSH_REGISTERED = () -> AndroidpnUtils.registered;

    /** How device ports may be set: 2 = not from this app; unset (null) when the server gave none. */
    public static final PrefKey<Integer> portConfig = new PrefKey<>("app_settings", "port_config", null);

    private AppInfo() {
    }
}
