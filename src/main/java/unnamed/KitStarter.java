/*
 * Guards a one-time start with a static flag held under the class lock.
 */
package unnamed;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/** Starts the crash-report kits once per process; later calls find them running. */
public class KitStarter {

    private static boolean started;

    public static synchronized void start(Context context, Crashlytics... kits) {
        if (started) {
            return;
        }
        // Set before logging, so only the first call logs the kit count and package name.
        started = true;
        Logger.info("KitStarter", kits.length + " kit(s) started for " + context.getPackageName());
    }
}
