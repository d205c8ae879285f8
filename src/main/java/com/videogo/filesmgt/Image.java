package com.videogo.filesmgt;

import android.net.Uri;

/**
 * A picture or recording of the local album, kept by the album's content provider.
 */
public class Image {

    public static final class Columns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.videogo.filesmgt/images");
    }

    /** The album's pictures and recordings (the same table as Columns). */
    public static final class Images {
        public static final Uri CONTENT_URI = Columns.CONTENT_URI;
    }
}
