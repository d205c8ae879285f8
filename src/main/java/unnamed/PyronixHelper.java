/*
 * A single shared instance whose init stores a context on the first call only.
 */
package unnamed;

import android.content.Context;

/**
 * Set-up for the account's Pyronix alarm panels, done once the device list holds one: keeps the
 * application context the panel messages are shown with.
 */
public final class PyronixHelper {

    private static final PyronixHelper instance = new PyronixHelper();

    private Context context;

    public static PyronixHelper getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (this.context == null) {
            // Later calls are ignored even with another context; the application context is kept
            // when there is one, so no activity is held.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            Logger.info("PyronixHelper", "init");
        }
    }
}
