package unnamed;

import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.DataRequest;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * PLACEHOLDER for CameraRepository (missing from the first commit), which the device-list side
 * writes: only the call UserLoginDataSource makes after a session refresh, fetching nothing. When
 * the real one builds, keep it and drop this one.
 */
public final class CameraRepository {

    private CameraRepository() {
    }

    public static DataRequest<Void, VideoGoNetSDKException> getCameraList() {
        return new BaseDataRequest<Void, VideoGoNetSDKException>() {
        };
    }
}
