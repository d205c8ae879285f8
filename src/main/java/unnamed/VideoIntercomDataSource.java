/*
 * Calls the intercom API from the secondary-domain Retrofit to ring a device or open one of its
 * locks. Each reply's data JSON is read into CallResp, and VideoIntercomException is thrown
 * whenever rc is not 1.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.exception.BaseException;
import com.videogo.exception.VideoIntercomException;
import com.videogo.pre.http.api.VideoIntercomApi;
import com.videogo.pre.http.bean.device.TransmissionRespV3;
import com.videogo.pre.http.bean.device.transmission.CallResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.util.JsonUtils;

public final class VideoIntercomDataSource extends BaseDataSource {
    public VideoIntercomApi intercomApi = RetrofitFactory.getSecondaryDomainRetrofit().create(VideoIntercomApi.class);

    public VideoIntercomDataSource(BaseRepository repository) {
        super(repository);
    }

    public final void callDevice(String deviceSerial, int type) throws BaseException {
        // The username comes from the stored user info in AreaRequestParams.INSTANCE and is sent
        // with the call type.
        String username = AreaRequestParams.INSTANCE.getUserInfo().getUsername();
        TransmissionRespV3 respV3 = (TransmissionRespV3) intercomApi.callOperation(deviceSerial, type, username).execute();
        CallResp resp = JsonUtils.fromJson(respV3.data, CallResp.class);
        // Only rc 1 counts as success; the exception keeps the returned rc for the caller.
        if (resp.rc != 1) {
            throw new VideoIntercomException(resp.rc);
        }
    }

    /**
     * Opens lock lockId of the device's channel from the app (source 0) for a user of userType;
     * throws VideoIntercomException for any rc other than 1.
     */
    public final void unlock(String deviceSerial, int channelNo, int lockId, int userType) throws BaseException {
        TransmissionRespV3 respV3 = (TransmissionRespV3) intercomApi.unlock(deviceSerial, channelNo, 0, lockId, userType).execute();
        CallResp resp = JsonUtils.fromJson(respV3.data, CallResp.class);
        // A reply whose data yields no CallResp is reported with code 0, so the exception always
        // gets a number.
        if (resp == null || resp.rc != 1) {
            throw new VideoIntercomException(resp == null ? 0 : resp.rc);
        }
    }
}
