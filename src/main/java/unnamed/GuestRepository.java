/*
 * Answers two guest-account questions with remote-only requests. getGuestEnable asks
 * GuestDataSource and can fall back on the AppSettings value when the call fails. getGuestAccount
 * registers a new guest on the server and writes the returned user name, with the password made
 * here, into LocalInfo, where getGuestUserName and getGuestPassword read them back.
 */
package unnamed;

import android.os.Build;

import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DataRequest;
import com.videogo.pre.http.api.GuestApi;
import com.videogo.pre.http.bean.guest.GuestRegisterResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.MD5Util;

import java.util.UUID;

/**
 * Guest (no-login) accounts: whether the server offers them, and the guest account of this phone.
 */
public class GuestRepository extends BaseRepository {

    /**
     * Asks the server whether guest accounts are enabled. With storedOnError, a failed request
     * answers the value stored by the last successful one instead of failing.
     */
    public static DataRequest<Boolean, VideoGoNetSDKException> getGuestEnable(final Boolean storedOnError) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {
            @Override
            public Boolean rawRemote(Boolean local) throws VideoGoNetSDKException {
                try {
                    return GuestDataSource.fetchGuestEnable();
                } catch (VideoGoNetSDKException e) {
                    // Boolean.TRUE.equals lets a null flag behave like false, so both null and
                    // false pass the failure on to the caller.
                    if (Boolean.TRUE.equals(storedOnError)) {
                        return AppSettings.GUEST_ENABLED.get();
                    }
                    throw e;
                }
            }
        };
    }

    /** Registers a guest account for this phone and keeps its user name and password. */
    public static DataRequest<GuestRegisterResp, VideoGoNetSDKException> getGuestAccount() {
        return new BaseDataRequest<GuestRegisterResp, VideoGoNetSDKException>() {
            @Override
            public GuestRegisterResp rawRemote(GuestRegisterResp local) throws VideoGoNetSDKException {
                LocalInfo info = LocalInfo.getInstance();
                // A random UUID without its dashes has 32 hex digits; the first 16 form the
                // password, so each call makes a new one.
                String password = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                // Only the MD5 of the password goes to the server, along with the feature code and
                // the phone model.
                GuestRegisterResp resp = RetrofitFactory.getRetrofit(64, RetrofitFactory.BaseUrlType.DOMAIN)
                        .create(GuestApi.class)
                        .regist(MD5Util.md5(password), info.getFeatureCode(), Build.MODEL)
                        .execute();
                // Saved only after execute returns, so a failed registration leaves the stored
                // guest account as it was; the plain password is what gets kept.
                info.saveGuestAccount(resp.userName, password);
                return resp;
            }
        };
    }
}
