/*
 * Adapts the fork's types to the library loader. init unwraps the configuration, and displayImage
 * unwraps the options and wraps the fork's listener in a library listener that turns decrypt
 * failures into DECRYPT_CODE_ERROR. The configuration kept here also gives clearDecryptDiskCache
 * its second cache.
 */
package com.videogo.universalimageloader.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.security.GeneralSecurityException;

/** The library's loader, taking the fork's configuration, options and listener. */
public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {
    private static volatile ImageLoader instance;
    private ImageLoaderConfiguration configuration;

    /**
     * Double-checked locking on the volatile field creates one shared instance even when threads
     * race on first use.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * init must run before clearDecryptDiskCache, which reads the configuration kept here.
     */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
        init(configuration.configuration);
    }

    public void clearDecryptDiskCache() {
        // Clears only the decrypted copies; the library's own disk cache keeps the encrypted
        // files.
        configuration.decryptDiskCache.clear();
    }

    public void displayImage(String uri, ImageView imageView, final DisplayImageOptions options,
            final ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        displayImage(uri, imageView, options.options, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                    com.nostra13.universalimageloader.core.assist.FailReason reason) {
                // A decrypt step failure reaches the library as an IOException caused by a
                // GeneralSecurityException (see DecryptFileInfo).
                Throwable cause = reason.getCause();
                // Any other failure keeps its library type by name, so the fork's enum must list
                // every library name or valueOf throws IllegalArgumentException.
                FailReason.FailType type = cause != null && cause.getCause() instanceof GeneralSecurityException
                        ? FailReason.FailType.DECRYPT_CODE_ERROR
                        : FailReason.FailType.valueOf(reason.getType().name());
                // The image replaces whatever the view shows at this point. A view that is not an
                // ImageView, or a zero resource, leaves it unchanged.
                if (type == FailReason.FailType.DECRYPT_CODE_ERROR && options.imageResOnDecryptFail != 0
                        && view instanceof ImageView) {
                    ((ImageView) view).setImageResource(options.imageResOnDecryptFail);
                }
                // The listener gets the fork's FailReason with the library's cause, so the wrapped
                // IOException stays reachable.
                listener.onLoadingFailed(imageUri, view, new FailReason(type, cause));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        }, progressListener);
    }
}
