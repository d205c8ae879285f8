/*
 * Holds the HTTP API proxies for alarm messages, plus two static helpers that go through
 * SdkInitializer rather than HTTP. filterApi is built from the secondary-domain Retrofit instance
 * and messageApi from the main-domain one, each by an instance initializer, so every construction
 * creates a fresh pair.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.pre.http.api.FilterApi;
import com.videogo.pre.http.api.MessageApi;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;

public final class MessageDataSource extends BaseDataSource {
    public FilterApi filterApi;

    {
        filterApi = RetrofitFactory.getSecondaryDomainRetrofit().create(FilterApi.class);
    }

    public MessageApi messageApi;

    {
        messageApi = RetrofitFactory.getDomainRetrofit().create(MessageApi.class);
    }

    public MessageDataSource(BaseRepository baseRepository) {
        super(baseRepository);
    }

    public static void clearAlarms() throws VideoGoNetSDKException {
        SdkInitializer.getInstance().clearAlarmLogs(LocalInfo.getInstance().userId);
    }

    /**
     * Returns a new ArrayList with the SDK's alarm logs for the serial, in the SDK's order.
     */
    public static ArrayList<AlarmLogInfoEx> loadAlarmLogs(String deviceSerial) throws VideoGoNetSDKException {
        ArrayList<AlarmLogInfoEx> arrayList = new ArrayList<>();
        arrayList.addAll(SdkInitializer.getInstance().getAlarmLogs(deviceSerial));
        ArrayList<AlarmLogInfoEx> arrayList2 = arrayList;
        return arrayList2;
    }
}
