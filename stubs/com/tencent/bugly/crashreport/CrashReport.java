// Stand-in for Bugly's crash reporting: the served AAR uploads to its own servers at start, which
// this workplace must not reach; crash reports are a service that is not rebuilt. It keeps what
// the app sets and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private static String userId;

    private CrashReport() {
    }

    /** How the reports would be made: from which process, under which version. */
    public static class UserStrategy {
        private boolean uploadProcess = true;
        private String appVersion;

        public UserStrategy(Context context) {
        }

        public UserStrategy setUploadProcess(boolean upload) {
            uploadProcess = upload;
            return this;
        }

        public UserStrategy setAppVersion(String version) {
            appVersion = version;
            return this;
        }
    }

    public static void setIsDevelopmentDevice(Context context, boolean development) {
    }

    /**
     * Empty here, so no crash handler is installed, unlike Bugly, whose initCrashReport starts
     * catching and reporting crashes.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
