/*
 * The callback for one result, tagged with its source. The default onError only logs when
 * EZDataSource.loggable is set, and otherwise does nothing.
 */
package com.oblatix.ezdatasource;

import android.util.Log;

/**
 * Receives the outcome of an asynchronous request on the UI thread.
 */
public abstract class AsyncListener<T, E> {

    public abstract void onResult(T result, From from);

    public void onError(E error) {
        if (EZDataSource.loggable) {
            Log.w("EZDataSource", "request failed: " + error);
        }
    }
}
