/*
 * Chooses where CaptureImageCache.save keeps a cover: MEMORY keeps it in the cache, any other
 * value on disk.
 */
package com.videogo.piccache.base;

/**
 * Where a cover picture is kept: in memory only, or also on disk.
 */
public enum Strategy {
    MEMORY,
    DISK
}
