/*
 * Writes the library's own messages to logcat under one tag. Both flags start false, so nothing is
 * written until OblatixLog.log turns them on. warn controls both w and e.
 */
package com.oblatix.ezvizlog;

import android.util.Log;

/** The log library's own logcat output, switched by OblatixLog.log(debug, warn). */
class LogHelper {
    private static final String TAG = "OblatixLog";
    static boolean debug;
    static boolean warn;

    static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    static void w(Throwable t) {
        if (warn) {
            Log.w(TAG, t);
        }
    }

    static void e(String msg, Throwable t) {
        if (warn) {
            Log.e(TAG, msg, t);
        }
    }
}
