/*
 * Lists the regular files in the app's private "certificates" folder through one shared instance.
 * It returns null both when the folder is missing and when it is empty.
 */
package unnamed;

import java.io.File;

/**
 * The server certificates the app keeps beside the bundled ones: the files of its "certificates"
 * folder, trusted by RestfulApi's pinned connections.
 */
public final class CertificateManager {
    private static final CertificateManager INSTANCE = new CertificateManager();

    private CertificateManager() {
    }

    public static CertificateManager getInstance() {
        return INSTANCE;
    }

    /** The kept certificate files, or null when there are none. */
    public File[] getCertificateFiles() {
        // listFiles gives null when the folder does not exist; the filter leaves out subfolders.
        File[] files = new File(LocalInfo.getInstance().appContext.getFilesDir(), "certificates").listFiles(File::isFile);
        return files == null || files.length == 0 ? null : files;
    }
}
