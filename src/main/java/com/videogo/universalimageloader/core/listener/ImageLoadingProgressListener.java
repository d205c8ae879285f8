package com.videogo.universalimageloader.core.listener;

/** The fork's name for the library's progress listener. */
public interface ImageLoadingProgressListener
        extends com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
}
