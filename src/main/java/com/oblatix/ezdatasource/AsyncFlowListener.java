/*
 * The callback for BaseDataRequest's two-step asyncGet. onError takes the place of whichever call
 * has not yet been made.
 */
package com.oblatix.ezdatasource;

/**
 * Receives the local result first and then the remote one, on the UI thread.
 */
public interface AsyncFlowListener<T, E> {

    void onLocal(T result);

    void onRemote(T result);

    void onError(E error);
}
