/*
 * Builds the paths of a capture and its thumbnail and writes both as JPEG files. Callers take a
 * path from createFilePath, derive the thumbnail path from it with createThumbPath, then pass both
 * to saveBitmap, which makes any missing folders.
 */
package com.videogo.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where a saved picture goes: a folder per device under the picture folder, a file named by the
 * time of saving, and its thumbnail beside it in "thumbnails".
 */
public final class GenerateFilePath {

    private GenerateFilePath() {
    }

    /** The picture's path without extension: root/serial/yyyyMMddHHmmssSSS + suffix. */
    public static String createFilePath(String root, String suffix, String deviceSerial) {
        // Names go down to the millisecond, 17 digits; two saves in the same millisecond for one
        // device and suffix get the same path.
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        return root + File.separator + deviceSerial + File.separator + time + suffix;
    }

    /** The thumbnail's path of a picture, or null when its folder cannot be made. */
    public static String createThumbPath(String filePath) {
        File file = new File(filePath);
        // For .../S1/x.jpg the thumbnail is .../S1/thumbnails/x.jpg, with the same file name.
        File folder = new File(file.getParentFile(), "thumbnails");
        return folder.isDirectory() || folder.mkdirs() ? new File(folder, file.getName()).getPath() : null;
    }

    /** Writes the picture and a thumbnail (a quarter of its size) as JPEG files. */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, String thumbPath) {
        // Each side is divided by 4 but kept at least 1 pixel: 1920×1080 gives 480×270, and a
        // 3-pixel side gives 1.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 4),
                Math.max(1, bitmap.getHeight() / 4), true);
        // The thumbnail is written only after the picture succeeds; if the thumbnail then fails,
        // the picture stays on disk and false is returned.
        return writeJpeg(bitmap, filePath) && writeJpeg(thumb, thumbPath);
    }

    private static boolean writeJpeg(Bitmap bitmap, String path) {
        File file = new File(path);
        if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90; the try closes the stream even when compress fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
