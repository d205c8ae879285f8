/*
 * Callbacks for a single image load, identified by the image uri and its target view: its start,
 * its failure with a reason, the finished bitmap, or its cancellation.
 */
package com.videogo.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.videogo.universalimageloader.core.assist.FailReason;

/** Loading callbacks; failures carry the fork's FailReason, which knows decrypt errors. */
public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
