/*
 * Adds one scheme to the image loader's downloader. getStreamFromOtherSource is the library's hook
 * for URIs it does not handle itself. URIs that are not decrypt go back to the parent; decrypt
 * URIs have their scheme cropped, are opened as plain files, and are returned through
 * DecryptFileInfo.decrypt.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.download.DecryptFileInfo;
import com.videogo.universalimageloader.core.download.ImageDownloader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's image downloader: http(s), file, content, assets and drawable streams as the library
 * reads them, plus "decrypt://" local files, decrypted with the DecryptFileInfo of the options
 * passed as extra.
 */
public class AppImageDownloader extends BaseImageDownloader {

    public AppImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        if (!ImageDownloader.Scheme.DECRYPT.belongsTo(imageUri)) {
            return super.getStreamFromOtherSource(imageUri, extra);
        }
        // The extra can be the display options or the info itself, so the downloader extra is
        // unwrapped from the options first.
        Object info = extra instanceof DisplayImageOptions ? ((DisplayImageOptions) extra).getExtraForDownloader() : extra;
        // When no DecryptFileInfo is found, a DecryptFileInfo(null, null) is used, so decrypt is
        // still always called on the stream.
        if (!(info instanceof DecryptFileInfo)) {
            info = new DecryptFileInfo(null, null);
        }
        return ((DecryptFileInfo) info).decrypt(new FileInputStream(ImageDownloader.Scheme.DECRYPT.crop(imageUri)));
    }
}
