package unnamed;

/**
 * PLACEHOLDER for the first commit's DevicePicManager (src/pending/java/unnamed/), which the
 * player branch brings in: only getInstance(), which DeviceManager3.searchDevice calls. On merging
 * with the player branch, keep the player branch's file and drop this one.
 */
public final class DevicePicManager {
    private static DevicePicManager instance;

    private DevicePicManager() {
    }

    public static synchronized DevicePicManager getInstance() {
        if (instance == null) {
            instance = new DevicePicManager();
        }
        return instance;
    }
}
