package unnamed;

/**
 * PLACEHOLDER for the first commit's CameraListController (src/pending/java/unnamed/), which the
 * device-list side brings in: only the call UserLoginDataSource makes, doing nothing. When the
 * real one builds, keep it and drop this one.
 */
public final class CameraListController {

    private static final CameraListController instance = new CameraListController();

    public static CameraListController getInstance() {
        return instance;
    }

    public void resetCameraList() {
    }
}
