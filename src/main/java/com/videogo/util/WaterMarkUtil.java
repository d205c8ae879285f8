package com.videogo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Stamps a logo on a picture.
 */
public final class WaterMarkUtil {

    private WaterMarkUtil() {
    }

    /** A copy of src with the mark drawn in its bottom-right corner; null if src can't be copied. */
    public static Bitmap addWatermark(Bitmap src, Bitmap mark) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (result == null) {
            return null;
        }
        int margin = Math.min(result.getWidth(), result.getHeight()) / 40;
        new Canvas(result).drawBitmap(mark, result.getWidth() - mark.getWidth() - margin,
                result.getHeight() - mark.getHeight() - margin, null);
        return result;
    }
}
