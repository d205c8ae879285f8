/*
 * Loads image files scaled for a target size and writes bitmaps to disk. loadScaledBitmap reads
 * the image bounds first, lets calculateInSampleSize choose a sampling factor, then decodes.
 * saveBitmap can write a full JPEG copy through saveJpeg and saveBitmapAs, and a reduced copy,
 * optionally watermarked, through saveScaledWithWatermark.
 */
package com.videogo.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.Logger;

public class BitmapUtils {

    private static final String logTag = "BitmapUtils";

    /**
     * 加载图片并在过大的情况下进行压缩
     *
     * @param file	文件对象
     * @param width	宽度
     * @param height 高度
     * @return Bitmap
     */
    public static Bitmap loadScaledBitmap(File file, int width, int height) {
        // Returns null for a null or missing file; when neither width nor height is above 0,
        // options stay null and the file decodes at full size.
        if (file == null || (!file.exists())) {
            return null;
        }
        BitmapFactory.Options options = null;

        if (width > 0 || height > 0) {
            options = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels, which the
            // size math below needs.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            // A 0 side follows the image's aspect ratio: a 4000x3000 image asked for height 300
            // gets width 4000 * 300 / 3000 = 400.
            if (width == 0) {
                width = options.outWidth * height / options.outHeight;
            }
            if (height == 0) {
                height = options.outHeight * width / options.outWidth;
            }
            options.inSampleSize = calculateInSampleSize(options, width, height);
            // Must be reset, or the second decodeFile would again return no bitmap.
            options.inJustDecodeBounds = false;
            options.inInputShareable = true;
            options.inPurgeable = true;
        }

        return BitmapFactory.decodeFile(file.getPath(), options);
    }


    /**
     * Picks a factor that keeps the image within reqWidth * reqHeight pixels (lowerBound) but no
     * smaller than the shorter requested side (upperBound), then rounds it up. For 1600x1200 at
     * 400x300: lowerBound = ceil(sqrt(1920000 / 120000)) = 4, upperBound = min(5, 4) = 4, result
     * 4.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int maxNumOfPixels = reqWidth * reqHeight;
        final int minSideLength = Math.min(reqWidth, reqHeight);

        final double w = options.outWidth;
        final double h = options.outHeight;

        // A pixel budget or shorter side of exactly -1 counts as no limit.
        final int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        final int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        int initialSize = lowerBound;

        // When upperBound falls below lowerBound, lowerBound is kept so the pixel budget still
        // holds.
        if (upperBound >= initialSize) {
            if (maxNumOfPixels == -1 && minSideLength == -1) {
                initialSize = 1;
            } else if (minSideLength == -1) {
                initialSize = lowerBound;
            } else {
                initialSize = upperBound;
            }
        }

        int roundedSize;
        // Up to 8 the factor rounds up to a power of two (3 becomes 4); above 8 it rounds up to a
        // multiple of 8, so 4000x3000 at 400x300, with initial size 10, gives (10 + 7) / 8 * 8 =
        // 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 保存图片
     */
    public static boolean saveBitmap(String jpegFileName, String scaledFileName, Bitmap bitmap, Resources res, int watermark) {
        // Each non-null name produces one file; when scaledFileName is given, only the scaled
        // write decides the result and a failed JPEG write goes unreported.
        boolean hasJpeg = false;

        if (jpegFileName != null) {
            hasJpeg = saveJpeg(bitmap, jpegFileName);
        }

        if (scaledFileName != null) {
            return saveScaledWithWatermark(bitmap, bitmap.getWidth(), bitmap.getHeight(), scaledFileName, res, watermark);
        }

        return hasJpeg;
    }

    /**
     * Writes a quality-100 JPEG of the bitmap halved until it fits 480x360, with the resource
     * watermark added through WaterMarkUtil when res is non-null; any null intermediate bitmap
     * returns false.
     */
    private static boolean saveScaledWithWatermark(Bitmap bitmap, int maxWidth, int maxHeight, String fileName, Resources res, int watermark) {
        if (fileName == null) {
            return false;
        }

        if (bitmap != null) {
            FileOutputStream fileOutputStream = null;
            try {
                File olderFile = new File(fileName);
                fileOutputStream = new FileOutputStream(olderFile);
                // Halving both sides keeps the aspect ratio: 1920x1080 becomes 960x540, then
                // 480x270, and stops.
                while (maxWidth > 480 || maxHeight > 360) {
                    maxWidth /= 2;
                    maxHeight /= 2;
                }
                Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, false);
                if (scaledBmp == null) {
                    if (fileOutputStream != null)
                        fileOutputStream.close();
                    return false;
                }
                if (res != null) {
                    final Bitmap addLogoBitmap = BitmapFactory.decodeResource(res, watermark);
                    if (addLogoBitmap == null) {
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                        return false;
                    }
                    final Bitmap bitmap_logo = WaterMarkUtil.addWatermark(scaledBmp, addLogoBitmap);
                    if (bitmap_logo == null) {
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                        return false;
                    }
                    bitmap_logo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                } else {
                    scaledBmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                }
                fileOutputStream.flush();
                return true;
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * 保存图片
     *
     * @param bitmap	bitmap对象
     * @param fileName 文件名
     * @return 是否存储成功
     */
    public static boolean saveJpeg(Bitmap bitmap, String fileName) {
        return saveBitmapAs(bitmap, fileName, Bitmap.CompressFormat.JPEG);
    }

    private static boolean saveBitmapAs(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        if (bitmap != null && fileName != null) {
            File olderFile = new File(fileName);
            File dirFile = olderFile.getParentFile();
            // mkdir creates only the last directory level, so a missing grandparent makes it fail;
            // that is only logged, and opening the stream below then throws and the method returns
            // false.
            if (!dirFile.exists() && !dirFile.mkdir()) {
                Logger.warn(logTag, "mkdir fail");
            }

            // A failed delete is only logged; the stream below still overwrites the file.
            if (olderFile != null && olderFile.exists() && (!olderFile.delete())) {
                Logger.warn(logTag, "delete file fail");
            }

            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(fileName);
                bitmap.compress(format, 100, fileOutputStream);
                fileOutputStream.flush();

                return true;
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }
}
