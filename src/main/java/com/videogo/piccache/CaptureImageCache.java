/*
 * Keeps one cover bitmap per channel under the key "serial_channel". A cover is kept either in a
 * 16-entry in-memory LRU cache or as a JPEG file named key plus "_1" in the CaptureImage folder of
 * the storage directory. save writes to exactly one of these places, chosen by the strategy. load
 * builds a Request that reads memory first and falls back to the file, decoding it down-sampled to
 * the requested size.
 */
package com.videogo.piccache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.util.LruCache;

import com.videogo.camera.CameraInfoEx;
import com.videogo.piccache.base.Strategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ChannelInfo;
import unnamed.LocalInfo;
import unnamed.Logger;

/**
 * The cover picture of each camera channel: the last picture captured from its live play, kept
 * in memory and in the CaptureImage folder ("serial_channel_1").
 */
public final class CaptureImageCache {
    private static CaptureImageCache instance;
    /**
     * Without a sizeOf override, LruCache counts entries, so at most 16 covers stay in memory and
     * the least recently used one is dropped.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(16);

    private CaptureImageCache() {
    }

    /**
     * synchronized ensures the lazy creation happens once across threads; the context argument is
     * not used.
     */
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
        // The same key format as load uses, so a saved cover is found again.
        String key = camera.getDeviceSerial() + "_" + camera.getChannelNo();
        // MEMORY stores the cover only in the cache; any other strategy writes only the file and
        // leaves memory untouched.
        if (strategy == Strategy.MEMORY) {
            memory.put(key, bitmap);
            return;
        }
        File dir = new File(LocalInfo.getInstance().storageDir, "CaptureImage");
        dir.mkdirs();
        // The earlier file is overwritten, and the stream is closed even if writing fails; an
        // IOException, including a folder that couldn't be made, is only logged.
        try (FileOutputStream out = new FileOutputStream(new File(dir, key + "_1"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Logger.error("CaptureImageCache", "cover not saved: " + e);
        }
    }

    public static CaptureImageCache with(Context context) {
        return getInstance(context);
    }

    /** Makes the cover folder once the list shows. */
    public static void init(Context context) {
        new File(getInstance(context).coverDir()).mkdirs();
    }

    /** A load of the channel's cover: from memory, else from its file. */
    public Request load(ChannelInfo channel) {
        // Only builds the request; nothing is read until get or into is called.
        return new Request(channel.getSerial() + "_" + channel.getChannelNo());
    }

    private String coverDir() {
        return new File(LocalInfo.getInstance().storageDir, "CaptureImage").getAbsolutePath();
    }

    public final class Request {
        private final String key;
        private int width;
        private int height;
        private int placeholder;
        private int error;

        Request(String key) {
            this.key = key;
        }

        /** Decodes no larger than needed for width x height (0 means as stored). */
        public Request resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Request override(int width, int height) {
            return resize(width, height);
        }

        /** A cover captured by live view since the app started (its copy in memory). */
        public boolean hasNewImage() {
            // Only the memory copy counts, so a cover that exists only on disk gives false.
            return memory.get(key) != null;
        }

        public Request placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public Request error(int resId) {
            error = resId;
            return this;
        }

        /** The cover, or null when the channel has none yet. */
        public Bitmap get() {
            // A memory hit is returned as it is, before the file is checked and without applying
            // the resize.
            Bitmap bitmap = memory.get(key);
            if (bitmap != null) {
                return bitmap;
            }
            File file = new File(coverDir(), key + "_1");
            if (!file.exists()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass reads only the stored width and height, without allocating pixels.
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = 1;
            // The sample size doubles while the halved image still covers the request. A 1920x1080
            // file asked for at 400x200 goes to 2 (960x540), then 4 (480x270), and stops there
            // because 240 is less than 400.
            while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // BitmapFactory returns null for a file it can't decode, so get returns null too.
            return BitmapFactory.decodeFile(file.getPath(), options);
        }

        /** Shows the cover; without one, the error picture if set, else the placeholder. */
        public void into(ImageView view) {
            Bitmap bitmap = get();
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else if (error != 0 || placeholder != 0) {
                view.setImageResource(error != 0 ? error : placeholder);
            }
        }
    }
}
