package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Hands a newly saved picture or recording to the media scanner, so the phone's gallery sees it:
 * the scan starts once the connection is up and the connection closes when it is done.
 */
public class ImageDbWriter implements MediaScannerConnection.MediaScannerConnectionClient {

    public final MediaScannerConnection connection;

    public String filePath;

    /** File extension, "jpg" or "mp4". */
    public String fileType;

    public ImageDbWriter(Context context) {
        connection = new MediaScannerConnection(context, this);
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(filePath, "jpg".equals(fileType) ? "image/jpeg" : "video/mp4");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
