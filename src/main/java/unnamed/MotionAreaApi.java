/*
 * Builds deferred requests for a channel's motion-detection area. Each static method returns a
 * BaseDataRequest whose rawRemote makes a new DeviceOptionDataSource over the single private
 * instance and makes the device call there. Nothing is sent until the request runs, and the local
 * value that rawRemote receives is not passed on.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.bean.device.option.isapi.res.MotionAreaResult;
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * A channel's motion-detection area, read from and written to the device through ISAPI.
 */
public class MotionAreaApi extends BaseRepository {

    private static final MotionAreaApi INSTANCE = new MotionAreaApi();

    private MotionAreaApi() {
    }

    /**
     * The serial and channel are captured by the anonymous request, so running the same request
     * again repeats the same read.
     */
    public static BaseDataRequest<MotionAreaResult, VideoGoNetSDKException> getMotionArea(String deviceSerial, int channelNo) {
        return new BaseDataRequest<MotionAreaResult, VideoGoNetSDKException>() {
            @Override
            public MotionAreaResult rawRemote(MotionAreaResult local) throws VideoGoNetSDKException {
                return new DeviceOptionDataSource(INSTANCE).getMotionArea(deviceSerial, channelNo);
            }
        };
    }

    /**
     * The area array is captured by reference, so any change to it before the request runs is what
     * gets sent, together with rowNum and columnNum.
     */
    public static BaseDataRequest<NormalIsapiRes, VideoGoNetSDKException> setMotionArea(String deviceSerial, byte[] area, int rowNum,
                                                                                    int columnNum, int channelNo) {
        return new BaseDataRequest<NormalIsapiRes, VideoGoNetSDKException>() {
            @Override
            public NormalIsapiRes rawRemote(NormalIsapiRes local) throws VideoGoNetSDKException {
                return new DeviceOptionDataSource(INSTANCE).setMotionArea(deviceSerial, area, rowNum, columnNum, channelNo);
            }
        };
    }
}
