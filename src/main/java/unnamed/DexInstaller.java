package unnamed;

import android.content.Context;

/** Installs the app's secondary dex files before its classes are used. */
public class DexInstaller {

    /**
     * Nothing to install: on a JVM (and on Android 5 and later) every class of the app is on the
     * class path from the start.
     */
    public static void install(Context context) {
    }
}
