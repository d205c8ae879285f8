/*
 * Data source that holds the LocalInfo instance and offers a static call asking the server whether
 * guest access is enabled. A non-null answer is stored in AppSettings with the current time, and a
 * GuestEvent is posted on the default EventBus so listeners can re-read it.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.eventbus.GuestEvent;
import com.videogo.pre.http.api.GuestApi;
import com.videogo.pre.http.bean.guest.GuestEnableResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;

import org.greenrobot.eventbus.EventBus;

public class GuestDataSource extends BaseDataSource {
    private final static String TAG = "amt";
    public LocalInfo settings;

    public GuestDataSource(BaseRepository repository) {
        super(repository);
        settings = LocalInfo.getInstance();
    }

    public static Boolean fetchGuestEnable() throws VideoGoNetSDKException {
        // A null response returns false and leaves the cached flag, its timestamp and the event
        // untouched.
        GuestEnableResp resp = RetrofitFactory.getRetrofit(64,
                RetrofitFactory.BaseUrlType.DOMAIN).create(GuestApi.class).getEnable().execute();
        if (resp != null) {
            AppSettings.GUEST_ENABLED.set(resp.guest);
            AppSettings.GUEST_ENABLE_UPDATE_TIME.set(System.currentTimeMillis());
            EventBus.getDefault().post(new GuestEvent());

            return resp.guest;
        }

        return false;
    }
}
