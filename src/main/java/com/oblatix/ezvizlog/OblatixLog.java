/*
 * Fronts the log library with static methods. onCreate stores the options, then builds and starts
 * the LogCore; later calls forward to that core after checking that it exists. Options can be read
 * back into a builder and reapplied with setOptions, which also passes them to a running core.
 */
package com.oblatix.ezvizlog;

import android.app.Application;
import android.content.Context;

/**
 * The app's event log: events are queued in a database and uploaded on a timer to the log server
 * set by setLogServer (see LogCore and HttpHelper). Calls before onCreate are dropped.
 */
public final class OblatixLog {
    /**
     * volatile, so a change made on one thread is seen by threads that read the flag.
     */
    static volatile boolean enable;
    private static LogCore core;
    private static LogOptions options;

    private OblatixLog() {
    }

    public static void enable(boolean enable) {
        OblatixLog.enable = enable;
    }

    /** Switches the library's own debug and warning output to logcat. */
    public static void log(boolean debug, boolean warn) {
        LogHelper.debug = debug;
        LogHelper.warn = warn;
    }

    public static void onCreate(Application application, String clientId, LogOptions logOptions) {
        // Stored first, so getClientType reflects these options from here on.
        options = logOptions;
        core = LogCore.init(application, clientId, logOptions);
        core.start();
    }

    /** A builder seeded with the current options. */
    public static LogOptions.Builder optionsBuilder() {
        // Before onCreate or setOptions, options is null and the builder starts from defaults.
        return new LogOptions.Builder(options);
    }

    public static void setOptions(LogOptions logOptions) {
        options = logOptions;
        if (core != null) {
            core.setOptions(logOptions);
        }
    }

    public static void setLogServer(String server) {
        HttpHelper.setLogServer(server);
    }

    public static void login(String userId, String sessionId) {
        if (core != null) {
            core.login(userId, sessionId);
        }
    }

    public static void logout() {
        if (core != null) {
            core.logout();
        }
    }

    public static void log(HCEvent event) {
        if (core != null) {
            core.log(event, LogType.NORMAL);
        }
    }

    /** One event given as JSON with its "systemName". */
    public static void log(String eventJson) {
        if (core != null) {
            // Wraps the single JSON in a one-element array, the form core.log takes for strings.
            core.log(new String[]{eventJson});
        }
    }

    /** Events given as JSON, stored and uploaded together, or not at all. */
    public static void group(String[] eventJsons) {
        if (core != null) {
            core.group(eventJsons);
        }
    }

    public static String getLifecycleId() {
        return core != null ? core.getLifecycleId() : null;
    }

    static int getClientType() {
        return options != null ? options.clientType : 0;
    }

    static Context getContext() {
        // Needs onCreate to have run, since core is used without a null check.
        return core.getContext();
    }
}
