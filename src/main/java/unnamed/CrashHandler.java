/*
 * A single shared handler for uncaught exceptions. It logs the thread name, the package name when
 * context is set, and the throwable, then passes the exception to defaultHandler. Both context and
 * defaultHandler are public fields set from outside; when defaultHandler is not set, the exception
 * is only logged.
 */
package unnamed;

import android.content.Context;

/** Logs an uncaught exception, then passes it to the handler that was there before. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    public static Context context;

    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.error("CrashHandler", "uncaught exception in " + thread.getName()
                + (context == null ? "" : " of " + context.getPackageName()), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
