/*
 * Holds one album entry in the shape of ImageProvider's rows and names the provider's two content
 * URIs. The setters a through d fill the fields, e reads the selection flag back, and the getters
 * return the path, thumbnail, folder and date.
 */
package com.videogo.filesmgt;

import android.net.Uri;

/**
 * A picture or recording of the local album, kept by the album's content provider
 * (ImageProvider).
 */
public class Image {

    public static final class Columns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.videogo.filesmgt/images");
        /** The album's folder names, each once. */
        public static final Uri FOLDER_URI = Uri.parse("content://com.videogo.filesmgt/folders");
    }

    /** The album's pictures and recordings (the same table as Columns). */
    public static final class Images {
        /**
         * The same Uri object as Columns.CONTENT_URI, so both names reach the images table.
         */
        public static final Uri CONTENT_URI = Columns.CONTENT_URI;
    }

    private String filePath;
    private String date;
    private String thumbPath;
    private int type;
    private String folderName;
    private boolean downloaded;
    private boolean selected;

    /**
     * d sets the path that getFilePath returns.
     */
    public void d(String filePath) {
        this.filePath = filePath;
    }

    /** The name of the thumbnail file without its extension. */
    public void b(String date) {
        this.date = date;
    }

    public void c(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /** 0 a picture, else a recording. */
    public void a(int type) {
        this.type = type;
    }

    /** The day folder shown, as yyyy.MM.dd. */
    public void a(String folderName) {
        this.folderName = folderName;
    }

    public void b(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * a(boolean) sets the selection flag and e() returns it; the flag lives only on this object,
     * not in the provider's table.
     */
    public void a(boolean selected) {
        this.selected = selected;
    }

    public boolean e() {
        return selected;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getDate() {
        return date;
    }
}
