package com.videogo.piccache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.videogo.camera.CameraInfoEx;
import com.videogo.piccache.base.Strategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.LocalInfo;
import unnamed.Logger;

/**
 * The cover picture of each camera channel: the last picture captured from its live play, kept
 * in memory and in the CaptureImage folder ("serial_channel_1").
 */
public final class CaptureImageCache {
    private static CaptureImageCache instance;
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(16);

    private CaptureImageCache() {
    }

    public static synchronized CaptureImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new CaptureImageCache();
        }
        return instance;
    }

    /** Keeps bitmap as camera's cover, in memory or on disk; a null bitmap is ignored. */
    public void save(CameraInfoEx camera, Bitmap bitmap, Strategy strategy) {
        if (camera == null || bitmap == null) {
            return;
        }
        String key = camera.getDeviceSerial() + "_" + camera.getChannelNo();
        if (strategy == Strategy.MEMORY) {
            memory.put(key, bitmap);
            return;
        }
        File dir = new File(LocalInfo.getInstance().storageDir, "CaptureImage");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, key + "_1"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Logger.error("CaptureImageCache", "cover not saved: " + e);
        }
    }
}
