/*
 * Callers set filePath and fileType, then call connect on connection themselves; the scan starts
 * from onMediaScannerConnected.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Makes a new album file known to the phone's media store: once connected, the scanner scans
 * filePath as fileType ("jpg" or "mp4") and the connection closes.
 */
public final class ImageDbWriter implements MediaScannerConnection.MediaScannerConnectionClient {
    public final MediaScannerConnection connection;
    public String filePath;
    public String fileType;

    public ImageDbWriter(Context context) {
        connection = new MediaScannerConnection(context, this);
    }

    @Override
    public void onMediaScannerConnected() {
        // Any fileType other than "jpg", null included, is scanned as video/mp4.
        connection.scanFile(filePath, "jpg".equals(fileType) ? "image/jpeg" : "video/mp4");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnecting after the one scan means each connect scans a single file.
        connection.disconnect();
    }
}
