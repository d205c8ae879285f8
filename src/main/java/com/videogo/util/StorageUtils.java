/*
 * Checks and measures the app's picture folder, read anew from LocalInfo on each call so a changed
 * setting is followed.
 */
package com.videogo.util;

import java.io.File;

import unnamed.LocalInfo;

/**
 * The app's picture folder (LocalInfo.getFilePath()), where captures and recordings are saved.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** The folder exists, or can be made, and can be written. */
    public static boolean isSdCardAvailable() {
        File folder = new File(LocalInfo.getInstance().getFilePath());
        // May create the folder as a side effect.
        return (folder.isDirectory() || folder.mkdirs()) && folder.canWrite();
    }

    /** Bytes free for the folder. */
    public static long getAvailableSize() {
        // Gives 0 when the path names no existing partition, such as a folder not yet made.
        return new File(LocalInfo.getInstance().getFilePath()).getUsableSpace();
    }
}
