/*
 * build wraps the chosen downloader, or a BaseImageDownloader for the context when none was set,
 * in a lambda that the library uses for every load. Only loads whose DisplayImageOptions ask for
 * decryption and that point at a file take the decrypt path. All other loads pass straight to the
 * wrapped downloader.
 */
package com.videogo.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The library's configuration plus a second disk cache for decrypted pictures. The library reads
 * through a downloader that, for a cached file whose options ask for decryption, serves the
 * decrypted copy, decrypting it first through the app downloader's DECRYPT scheme.
 */
public final class ImageLoaderConfiguration {
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;
    /**
     * Needed by every decrypt load; it stores plain copies keyed by file path.
     */
    final DiskCache decryptDiskCache;

    private ImageLoaderConfiguration(Builder builder) {
        decryptDiskCache = builder.decryptDiskCache;
        final ImageDownloader downloader = builder.downloader != null ? builder.downloader
                : new BaseImageDownloader(builder.context);
        configuration = builder.builder.imageDownloader((uri, extra) -> {
            if (!(extra instanceof DisplayImageOptions) || !((DisplayImageOptions) extra).needDecrypt
                    || ImageDownloader.Scheme.ofUri(uri) != ImageDownloader.Scheme.FILE) {
                return downloader.getStream(uri, extra);
            }
            String path = ImageDownloader.Scheme.FILE.crop(uri);
            File plain = decryptDiskCache.get(path);
            // Keyed by path alone: once a copy exists, later loads of that path read it whatever
            // key their options carry, until clearDecryptDiskCache empties the cache.
            if (plain == null || !plain.exists()) {
                String decryptUri = com.videogo.universalimageloader.core.download.ImageDownloader.Scheme.DECRYPT.wrap(path);
                // The wrapped downloader gets the same extra, so it can find the key.
                // try-with-resources closes its stream once save returns or throws.
                try (InputStream in = downloader.getStream(decryptUri, extra)) {
                    decryptDiskCache.save(path, in, null);
                }
                // Read again because save writes the file but does not return it.
                plain = decryptDiskCache.get(path);
            }
            return new FileInputStream(plain);
        }).build();
    }

    public static class Builder {
        private final Context context;
        private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder;
        private DiskCache decryptDiskCache;
        private ImageDownloader downloader;

        public Builder(Context context) {
            this.context = context;
            builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        }

        public Builder threadPoolSize(int threadPoolSize) {
            builder.threadPoolSize(threadPoolSize);
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public Builder diskCache(DiskCache diskCache) {
            builder.diskCache(diskCache);
            return this;
        }

        public Builder decryptDiskCache(DiskCache diskCache) {
            decryptDiskCache = diskCache;
            return this;
        }

        /**
         * Wrapped by the decrypt lambda rather than handed to the library, so every load, plain or
         * encrypted, goes through it.
         */
        public Builder imageDownloader(ImageDownloader imageDownloader) {
            downloader = imageDownloader;
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
