/*
 * getDeviceList returns a request that only goes remote. Its rawRemote ignores the local value and
 * asks DeviceManager3 for one page after another, with an empty first argument, gathering every
 * device into a single list.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataRequest;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's device list as the server has it, read page by page.
 */
public final class DeviceListRepository {

    private DeviceListRepository() {
    }

    public static BaseDataRequest<List<DeviceInfoEx>, VideoGoNetSDKException> getDeviceList() {
        return new BaseDataRequest<List<DeviceInfoEx>, VideoGoNetSDKException>() {
            @Override
            public List<DeviceInfoEx> rawRemote(List<DeviceInfoEx> local) throws VideoGoNetSDKException {
                List<CameraInfoEx> cameras = new ArrayList<>();
                List<DeviceInfoEx> devices = new ArrayList<>();
                int before;
                int page = 0;
                // The loop stops when getDevicePageList returns true or when a page adds no
                // device. For example, pages of 10, 10 and then 0 devices give 20 devices after
                // three calls.
                do {
                    before = devices.size();
                } while (!DeviceManager3.getInstance().getDevicePageList("", page++, cameras, devices)
                        && devices.size() > before);
                return devices;
            }
        };
    }
}
