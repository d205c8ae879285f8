/*
 * Builds the request that asks the server to send a verification code. Its remote step normalizes
 * the account, then calls the user API synchronously and returns the parsed reply.
 */
package unnamed;

import android.text.TextUtils;

import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DataRequest;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.user.VerifyCodeRespV3;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;

/** Codes the server sends to the user's phone or e-mail. */
public class VerifyCodeRepository extends BaseRepository {

    /**
     * Asks the server to send a code of bizType (a VerifyCodeRespV3.VercodeTypeEnum name) to the
     * account; the account goes with its area code in front, as at login.
     */
    public static DataRequest<VerifyCodeRespV3, VideoGoNetSDKException> getVerifyCode(
            final String areaCode, final String account, final String bizType) {
        return new BaseDataRequest<VerifyCodeRespV3, VideoGoNetSDKException>() {
            @Override
            public VerifyCodeRespV3 rawRemote(VerifyCodeRespV3 local) throws VideoGoNetSDKException {
                // A null account becomes empty and spaces are removed, e.g. "138 0000 1111"
                // becomes "13800001111".
                String name = account == null ? "" : account.replace(" ", "");
                // The area code is put in front only once. With areaCode "86", "13800001111"
                // becomes "8613800001111", while "8613800001111" stays as it is. An empty area
                // code leaves the name unchanged.
                if (!TextUtils.isEmpty(areaCode) && !name.startsWith(areaCode)) {
                    name = areaCode + name;
                }
                return RetrofitFactory.getSecondaryDomainRetrofit().create(UserApi.class)
                        .requestVerifyCode(name, bizType).execute();
            }
        };
    }
}
