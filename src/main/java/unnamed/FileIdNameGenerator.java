/*
 * Names image-cache files from the URL's "fileId" query parameter when it has one, so two URLs
 * with the same fileId, for example differing only in a token parameter, map to one MD5 file name.
 * URLs without that parameter are hashed whole.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.videogo.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public final class FileIdNameGenerator extends Md5FileNameGenerator {

    final AppNetManager netManager;

    public FileIdNameGenerator(AppNetManager appNetManager) {
        this.netManager = appNetManager;
    }

    /**
     * Synchronized, so all generate calls on one instance run one at a time.
     */
    public final synchronized String generate(String str) {
        String queryParameter = Uri.parse(str).getQueryParameter("fileId");
        if (TextUtils.isEmpty(queryParameter)) {
            return super.generate(str);
        }
        return super.generate(queryParameter);
    }
}
