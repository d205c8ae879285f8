/*
 * Creates one shared instance lazily. getInstance is synchronized, so concurrent first calls still
 * build only one helper.
 */
package com.videogo.realplay;

import android.app.Application;

/**
 * The application's live-play helper, one per process.
 */
public final class RealPlayerHelper {
    private static RealPlayerHelper instance;
    private final Application application;

    private RealPlayerHelper(Application application) {
        this.application = application;
    }

    /**
     * Only the first call's Application is kept; arguments passed to later calls are ignored.
     */
    public static synchronized RealPlayerHelper getInstance(Application application) {
        if (instance == null) {
            instance = new RealPlayerHelper(application);
        }
        return instance;
    }
}
