package unnamed;

import com.videogo.androidpn.AndroidpnUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/**
 * Flags of the running app that the push side reads.
 */
public final class AppInfo {

    /** Swallow the next hang-up push (subType 100) once: the call page ended the call itself. */
    public static final AtomicBoolean INTERCEPT_HANGUP = new AtomicBoolean(false);

    /** This phone's push token is registered with the server. */
    public static final Supplier<Boolean> PUSH_REGISTERED = () -> AndroidpnUtils.registered;

    private AppInfo() {
    }
}
