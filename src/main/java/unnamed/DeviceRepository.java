/*
 * One shared repository, reached through getInstance. remote wraps one call to the device into a
 * BaseDataRequest that overrides only rawRemote. Each run of that request builds a new
 * AccessControlDataSource over the repository and passes its exception on to the request. Every
 * door call uses door number 1. getDevice looks in the device list first and asks the server
 * otherwise. LoadRemoteListener turns either outcome into an error code plus result for callers
 * that want a single callback.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.From;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.http.bean.device.entrace.AcsEventCondReq;
import com.videogo.pre.http.bean.device.entrace.AcsEventRes;
import com.videogo.pre.http.bean.device.entrace.AcsWorkStatusRes;
import com.videogo.pre.http.bean.device.entrace.DeviceAllLanguageRes;
import com.videogo.pre.http.bean.device.entrace.DeviceLanguageRes;
import com.videogo.pre.http.bean.device.entrace.EntraceDoorParamSet;
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.Collections;
import java.util.List;

/**
 * Device data. The static requests here ask an access-control device (door 1) through ISAPI; they
 * have no local copy, so every strategy goes to the device.
 */
public class DeviceRepository extends BaseRepository {

    private static DeviceRepository instance;

    private DeviceRepository() {
    }

    /**
     * Created lazily under the class lock, so every caller gets the same repository.
     */
    public static synchronized DeviceRepository getInstance() {
        if (instance == null) {
            instance = new DeviceRepository();
        }
        return instance;
    }

    /**
     * A single question to the device, given as a lambda over the data source.
     */
    private interface DeviceCall<T> {
        T ask(AccessControlDataSource device) throws VideoGoNetSDKException;
    }

    private static <T> BaseDataRequest<T, VideoGoNetSDKException> remote(final DeviceCall<T> call) {
        return new BaseDataRequest<T, VideoGoNetSDKException>() {
            @Override
            public T rawRemote(T local) throws VideoGoNetSDKException {
                // The local value is ignored, and each run asks the device through a new data
                // source.
                return call.ask(new AccessControlDataSource(getInstance()));
            }
        };
    }

    public static BaseDataRequest<EntraceDoorParamSet, VideoGoNetSDKException> getDoorParams(String deviceSerial) {
        return remote(device -> device.getDoorParam(deviceSerial, 1));
    }

    public static BaseDataRequest<AcsWorkStatusRes, VideoGoNetSDKException> getWorkStatus(String deviceSerial) {
        return remote(device -> device.getAcsWorkStatus(deviceSerial));
    }

    /** The first page of a search (the main screen's latest events, a new filter). */
    public static BaseDataRequest<AcsEventRes, VideoGoNetSDKException> getAcsEvents(String deviceSerial, AcsEventCondReq req) {
        return remote(device -> device.searchAcsEvents(deviceSerial, req));
    }

    /** A further page of a search, at req.searchResultPosition. */
    public static BaseDataRequest<AcsEventRes, VideoGoNetSDKException> searchAcsEvents(String deviceSerial, AcsEventCondReq req) {
        // Builds the same request as getAcsEvents. Which page comes back depends only on the
        // condition passed in.
        return getAcsEvents(deviceSerial, req);
    }

    public static BaseDataRequest<DeviceLanguageRes, VideoGoNetSDKException> getDeviceLanguage(String deviceSerial) {
        return remote(device -> device.getDeviceLanguage(deviceSerial));
    }

    public static BaseDataRequest<DeviceAllLanguageRes, VideoGoNetSDKException> getAllDeviceLanguages(String deviceSerial) {
        return remote(device -> device.getDeviceAllLanguages(deviceSerial));
    }

    /** Sets the device's language. */
    public static BaseDataRequest<NormalIsapiRes, VideoGoNetSDKException> getIsapiResult(String deviceSerial, String language) {
        return remote(device -> device.setDeviceLanguage(deviceSerial, language));
    }

    /** Checks the door's remote-control password. */
    public static BaseDataRequest<NormalIsapiRes, VideoGoNetSDKException> getIsapiAlt(String deviceSerial, String password) {
        return remote(device -> device.checkRemoteControlPassword(deviceSerial, password, 1));
    }

    /** Sets the door's remote-control password. */
    public static BaseDataRequest<NormalIsapiRes, VideoGoNetSDKException> getIsapiWithFlag(String deviceSerial, String password) {
        return remote(device -> device.setRemoteControlPassword(deviceSerial, password, 1));
    }

    /** Sends a door command ("open", "close", "alwaysOpen", "alwaysClose") with the remote-control password. */
    public static BaseDataRequest<NormalIsapiRes, VideoGoNetSDKException> remoteControlDoor(String deviceSerial, String cmd, String password) {
        // The password goes after the door number in the call.
        return remote(device -> device.remoteControlDoor(deviceSerial, cmd, 1, password));
    }

    /** Sets how long the door stays open, in seconds. */
    public static BaseDataRequest<NormalIsapiRes, VideoGoNetSDKException> getIsapiByIndex(String deviceSerial, int openDuration) {
        // The duration is passed through unchanged for door 1.
        return remote(device -> device.setDoorOpenDuration(deviceSerial, 1, openDuration));
    }

    /** The device of the account with this serial: the one in the device list, else the server's. */
    public static BaseDataRequest<List<DeviceInfoEx>, VideoGoNetSDKException> getDevice(final String deviceSerial) {
        return new BaseDataRequest<List<DeviceInfoEx>, VideoGoNetSDKException>() {
            @Override
            public List<DeviceInfoEx> rawLocal(List<DeviceInfoEx> remote) {
                // Null when DeviceManager2 has no device with this serial. Otherwise it is a
                // one-element list that cannot be changed.
                DeviceInfoEx device = DeviceManager2.getInstance().getDeviceBySerial(deviceSerial);
                return device == null ? null : Collections.singletonList(device);
            }

            @Override
            public List<DeviceInfoEx> rawRemote(List<DeviceInfoEx> local) throws VideoGoNetSDKException {
                // A serial the server does not know yields null, not an empty list.
                DeviceInfoEx device = DeviceManager3.getInstance().getDeviceInfo(deviceSerial);
                return device == null ? null : Collections.singletonList(device);
            }
        };
    }

    /** The outcome of a device request: RET_GET_DEVICE_SUCCESS with the devices, or the error code. */
    public abstract static class LoadRemoteListener extends AsyncListener<List<DeviceInfoEx>, VideoGoNetSDKException> {
        /**
         * 0 marks success. Any other value is the code carried by the exception.
         */
        public static final int RET_GET_DEVICE_SUCCESS = 0;

        public abstract void onLoaded(int error, List<DeviceInfoEx> result);

        @Override
        public void onResult(List<DeviceInfoEx> result, From from) {
            // Local and remote results are both reported as success, and where the result came
            // from is not passed on.
            onLoaded(RET_GET_DEVICE_SUCCESS, result);
        }

        @Override
        public void onError(VideoGoNetSDKException error) {
            // On error the result is always null, and only the exception's code is passed on.
            onLoaded(error.getErrorCode(), null);
        }
    }
}
