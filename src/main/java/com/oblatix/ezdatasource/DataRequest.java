/*
 * Declares one fetch of T in synchronous forms, which throw E on failure, and asynchronous forms
 * that report to an AsyncListener instead of returning.
 */
package com.oblatix.ezdatasource;

/**
 * A request for data that may be served from the local store, the server, or both.
 * get/localRemote prefer local data, remoteLocal prefers the server.
 */
public interface DataRequest<T, E extends Throwable> {

    T get() throws E;

    T local() throws E;

    T remote() throws E;

    T localRemote() throws E;

    T remoteLocal() throws E;

    void asyncGet(AsyncListener<T, E> listener);

    void asyncRemote(AsyncListener<T, E> listener);
}
