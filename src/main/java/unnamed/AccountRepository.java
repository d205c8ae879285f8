package unnamed;

import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.DataRequest;
import com.videogo.pre.http.bean.user.LoginRespV3;
import com.videogo.pre.http.bean.user.RefreshRespV3;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * PLACEHOLDER for the first commit's AccountRepository (src/pending/java/unnamed/), which the
 * login branch brings in: only the two calls RestfulApi makes, both answering "no new session"
 * (null). On merging with the login branch, keep the login branch's file and drop this one.
 */
public final class AccountRepository {
    private AccountRepository() {
    }

    public static DataRequest<RefreshRespV3, VideoGoNetSDKException> refreshToken() {
        return new BaseDataRequest<RefreshRespV3, VideoGoNetSDKException>() {
        };
    }

    public static DataRequest<LoginRespV3, VideoGoNetSDKException> loginWithToken() {
        return new BaseDataRequest<LoginRespV3, VideoGoNetSDKException>() {
        };
    }
}
