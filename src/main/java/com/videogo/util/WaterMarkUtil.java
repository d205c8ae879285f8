/*
 * Returns a stamped copy and leaves the input picture untouched.
 */
package com.videogo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Stamps a logo on a picture.
 */
public final class WaterMarkUtil {
    private WaterMarkUtil() {
    }

    /** A copy of picture with logo drawn in its lower right corner; null without a picture. */
    public static Bitmap addWatermark(Bitmap picture, Bitmap logo) {
        if (picture == null) {
            return null;
        }
        // A mutable ARGB_8888 copy, since a Canvas can draw only into a mutable bitmap.
        Bitmap marked = picture.copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null) {
            // 5 pixels in from the right and bottom edges: a 100×40 logo on a 1000×800 picture is
            // drawn at 895, 755.
            new Canvas(marked).drawBitmap(logo, marked.getWidth() - logo.getWidth() - 5f,
                    marked.getHeight() - logo.getHeight() - 5f, null);
        }
        return marked;
    }
}
