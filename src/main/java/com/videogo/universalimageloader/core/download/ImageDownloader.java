/*
 * Extends the library's downloader contract with one extra uri scheme. Its methods turn a local
 * path into a uri and back, so the loader can tell files that need decrypting from the library's
 * own schemes.
 */
package com.videogo.universalimageloader.core.download;

import java.util.Locale;

/** The library's downloader type, with the fork's extra scheme for local files to decrypt. */
public interface ImageDownloader extends com.nostra13.universalimageloader.core.download.ImageDownloader {

    enum Scheme {
        /** "decrypt://" + a local path: the file's content, decrypted with the DecryptFileInfo key. */
        DECRYPT;

        private final String prefix = name().toLowerCase(Locale.US) + "://";

        public boolean belongsTo(String uri) {
            return uri != null && uri.startsWith(prefix);
        }

        public String wrap(String path) {
            return prefix + path;
        }

        /**
         * Throws rather than return a wrong path; crop(wrap("/a/b.jpg")) gives "/a/b.jpg" again.
         */
        public String crop(String uri) {
            if (!belongsTo(uri)) {
                throw new IllegalArgumentException(uri + " is not of scheme " + prefix);
            }
            return uri.substring(prefix.length());
        }
    }
}
