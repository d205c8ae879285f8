/*
 * Single access point for camera lookups. getCamera reads straight from CameraManager's in-memory
 * list, so it only finds cameras that were already saved there. getCameraList hands back an
 * anonymous BaseDataRequest that overrides nothing.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.DataRequest;
import com.videogo.camera.CameraInfoEx;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * PLACEHOLDER for CameraRepository (missing from the first commit), which the device-list side
 * writes: only the call UserLoginDataSource makes after a session refresh, fetching nothing. When
 * the real one builds, keep it and drop this one.
 */
public final class CameraRepository {

    private static final CameraRepository INSTANCE = new CameraRepository();

    private CameraRepository() {
    }

    public static CameraRepository getInstance() {
        return INSTANCE;
    }

    /** The account's camera of that device and channel, from the camera list; null if unknown. */
    public CameraInfoEx getCamera(String deviceSerial, int channelNo) {
        // The serial is matched ignoring case, and a channel number that was never saved gives
        // null.
        return CameraManager.getInstance().getCamera(deviceSerial, channelNo);
    }

    public static DataRequest<Void, VideoGoNetSDKException> getCameraList() {
        return new BaseDataRequest<Void, VideoGoNetSDKException>() {
        };
    }
}
