/*
 * A holder with no instances whose static init turns on the support library's compat vector
 * loading. It has to run before any view inflates vector resources.
 */
package unnamed;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

/**
 * The first step of the app's start, before any page or setting is touched: the support library
 * is told to load the vector art of the resources on every Android version.
 */
public final class AppBootstrap {

    private AppBootstrap() {
    }

    public static void init(Application application) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
