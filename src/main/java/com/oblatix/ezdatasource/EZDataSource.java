/*
 * Holds process-wide flags as static fields; the private constructor keeps it from being
 * instantiated.
 */
package com.oblatix.ezdatasource;

/**
 * Global switches of the data framework.
 */
public final class EZDataSource {
    /** When set, results and errors passing through requests and listeners are logged. */
    public static boolean loggable;

    private EZDataSource() {
    }
}
