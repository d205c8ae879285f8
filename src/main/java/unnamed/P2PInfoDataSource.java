/*
 * Fetches P2P server info for several device serials in one request, saves it as P2PInfo records
 * through RemoteDeviceRequest, and returns the reply's serial-to-servers map.
 */
package unnamed;

import android.text.TextUtils;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.DeviceApi;
import com.videogo.pre.http.bean.device.P2PInfoResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.device.P2PInfo;
import com.videogo.pre.model.device.P2PServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class P2PInfoDataSource extends BaseDataSource {
    private DeviceApi deviceApi = RetrofitFactory.getDomainRetrofit().create(DeviceApi.class);

    public P2PInfoDataSource(BaseRepository repository) {
        super(repository);
    }

    public final Map<String, List<P2PServerInfo>> getP2PInfos(List<String> list) throws VideoGoNetSDKException {
        // Serials are joined with commas, so ["A", "B"] is sent as "A,B".
        P2PInfoResp resp = (P2PInfoResp) deviceApi.getP2PInfo(TextUtils.join(",", list)).execute();

        List<P2PInfo> re = new ArrayList<P2PInfo>();
        Iterator iterator = resp.p2pInfos.entrySet().iterator();
        while (iterator.hasNext()) {
            // Each map entry becomes one P2PInfo keyed by its serial, with the entry's list stored
            // as its server infos.
            Entry entry = (Entry) iterator.next();
            P2PInfo info = new P2PInfo();
            info.setDeviceSerial((String) entry.getKey());
            info.setServerInfos((List) entry.getValue());
            re.add(info);
        }
        // The save runs before the return, so the records are handed off before the caller gets
        // the map, which is the response's own object rather than a copy.
        RemoteDeviceRequest.saveP2PInfos(re).local();
        return resp.p2pInfos;
    }
}
