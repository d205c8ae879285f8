package com.videogo.pre.http.api;

/**
 * Device route calls; the code holds an instance but calls none yet.
 */
public interface RouteApi {
}
