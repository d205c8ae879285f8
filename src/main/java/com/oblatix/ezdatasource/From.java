/*
 * Tags each delivered result with its origin, the local store or the server.
 */
package com.oblatix.ezdatasource;

/**
 * Where a delivered result came from.
 */
public enum From {
    LOCAL,
    REMOTE
}
