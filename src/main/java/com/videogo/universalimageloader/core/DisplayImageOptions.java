/*
 * A Builder collects the fork's own settings and forwards all other settings to a library builder.
 * build then fixes the library options, with this object as their downloader extra.
 */
package com.videogo.universalimageloader.core;

/**
 * The library's display options plus the fork's decrypt flag and decrypt-fail image. The library
 * options carry this object as the downloader extra, so the downloader sees the decrypt flag and
 * the DecryptFileInfo.
 */
public final class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions options;
    final boolean needDecrypt;
    /**
     * Zero, the int default, means no decrypt-fail image, and ImageLoader then leaves the view
     * alone.
     */
    final int imageResOnDecryptFail;
    /**
     * The caller's own extra, such as a DecryptFileInfo. It is kept apart because the library's
     * extra slot holds this object.
     */
    private final Object extraForDownloader;

    private DisplayImageOptions(Builder builder) {
        needDecrypt = builder.needDecrypt;
        imageResOnDecryptFail = builder.imageResOnDecryptFail;
        extraForDownloader = builder.extraForDownloader;
        // Runs last, after the fork fields are set, so the extra the downloader receives already
        // reports needDecrypt.
        options = builder.builder.extraForDownloader(this).build();
    }

    public Object getExtraForDownloader() {
        return extraForDownloader;
    }

    public static class Builder {
        /**
         * Every library setting goes here; the fork's Builder exposes only the few it forwards.
         */
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        private boolean needDecrypt;
        private int imageResOnDecryptFail;
        private Object extraForDownloader;

        public Builder cacheInMemory(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public Builder needDecrypt(boolean needDecrypt) {
            this.needDecrypt = needDecrypt;
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        public Builder showImageOnDecryptFail(int imageRes) {
            imageResOnDecryptFail = imageRes;
            return this;
        }

        /**
         * Never forwarded to the library builder, whose extra build replaces with the new options
         * object.
         */
        public Builder extraForDownloader(Object extra) {
            extraForDownloader = extra;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
