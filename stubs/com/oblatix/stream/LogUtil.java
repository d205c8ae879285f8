// Stand-in for LogUtil (com.oblatix.stream), the stream library's log helper; writes to android.util.Log.
package com.oblatix.stream;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
