/*
 * Runs a blocking device search through the main-domain Retrofit client and rewrites the result
 * codes of the returned SearchDeviceRes before handing it back.
 */
package unnamed;

import android.text.TextUtils;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.DeviceAddApi;
import com.videogo.pre.http.bean.device.add.SearchDeviceRes;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;

public final class DeviceAddDataSource extends BaseDataSource {
	private DeviceAddApi api = RetrofitFactory.getDomainRetrofit().create(DeviceAddApi.class);

	public DeviceAddDataSource(BaseRepository repository) {
		super(repository);
	}

	/**
	 * 搜索设备信息
	 */
	public SearchDeviceRes searchDevice(String deviceSerial, int searchType, String version) throws VideoGoNetSDKException {

		SearchDeviceRes response = (SearchDeviceRes) api.searchDevice(deviceSerial, String.valueOf(searchType), version).execute();

		if (response != null) {
			// A reply with result code "0" but no available channel is rewritten to "5000", so it
			// no longer reads as code 0.
			if (response.availableChannelCount <= 0 && TextUtils.equals("0", response.resultCode)) {
				response.resultCode = "5000";
			}
		}
        if (response != null && !TextUtils.isEmpty(response.resultCode)) {
            try {
                // responseCode is 100000 plus the numeric result code; for example "5000" gives
                // 105000, and a non-numeric code leaves responseCode as it was.
                response.responseCode = 100000 + Integer.valueOf(response.resultCode);
            } catch (NumberFormatException ex) {
                //Ignore NumberFormatException here.
            }
        }
		return response;
	}
}
