/*
 * Holds one shared instance whose session id and CAS token are refreshed by init, which
 * getInstance calls every time, so setDefenceMode uses the values current at that call.
 * setIndicatorLight is static and goes through the domain Retrofit instead. setDefenceMode reads
 * the device from DeviceManager2, fills in and caches its operation code, key and encryption type,
 * and retries once with a fresh code.
 */
package unnamed;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.InnerException;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.user.RefreshRespV3;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Device commands of the signed-in user: a switch (type 3 = indicator light) set through the
 * cloud, and the defence mode sent through the CAS client with the session, the CAS token and the
 * device's operation code. CAS errors are reported as 380000 + the client's error.
 */
public final class IndicatorLightApi {

    private interface Api {
        @FormUrlEncoded
        @POST("api/device/setSwitchStatus")
        ApiCall<BaseResp> setSwitchStatus(@Field("deviceSerial") String deviceSerial, @Field("channelNo") int channelNo,
                                          @Field("enable") int enable, @Field("type") int type);
    }

    private static final IndicatorLightApi INSTANCE = new IndicatorLightApi();

    public final CASClient casClient = CASClient.getInstance();
    public final RefreshRespV3.SessionInfo sessionInfo = new RefreshRespV3.SessionInfo();
    public String token;

    private IndicatorLightApi() {
    }

    /** Takes the current session and CAS token. */
    public static void init() {
        INSTANCE.sessionInfo.sessionId = AreaRequestParams.INSTANCE.getSessionId();
        INSTANCE.token = LocalInfo.getInstance().token;
    }

    public static IndicatorLightApi getInstance() {
        init();
        return INSTANCE;
    }

    public static void setIndicatorLight(String deviceSerial, int enable, int type, int channelNo) throws VideoGoNetSDKException {
        // Arguments are passed in the API's order (serial, channel, enable, type), not the
        // method's; the response body is not read.
        RetrofitFactory.getDomainRetrofit().create(Api.class).setSwitchStatus(deviceSerial, channelNo, enable, type).execute();
    }

    /** Arms ("AtHome", "OutDoor"; force 1, or 3 to override) or disarms (force 0) the channel. */
    public void setDefenceMode(String deviceSerial, int channelNo, String type, int force) throws CASClientSDKException, InnerException {
        DeviceInfoEx device = DeviceManager2.getInstance().getDeviceBySerial(deviceSerial);
        if (device == null) {
            // An unknown serial fails at once with 400002, before any CAS call.
            throw new InnerException("input param error", 400002);
        }
        ST_SERVER_INFO server = new ST_SERVER_INFO();
        server.szServerIP = device.getCasIp();
        server.nServerPort = device.getCasPort();
        // A stale operation code (3, 42) is fetched again once.
        for (int attempt = 0; ; attempt++) {
            // The code is fetched only when missing, so a device that already holds one goes
            // straight to setDevDefence.
            if (device.operationCode == null || device.operationCode.isEmpty()) {
                List<ST_DEV_INFO> codes = new ArrayList<>();
                if (!casClient.getDevOperationCodeEx(server, sessionInfo.sessionId, token, new String[]{deviceSerial}, 1, codes)
                        || codes.isEmpty()) {
                    // A false return and an empty result both fail; for example, a last error of 5
                    // becomes 380005.
                    throw new CASClientSDKException("getDevOperationCode fail", 380000 + casClient.getLastError());
                }
                // Kept on the device, so later calls for it reuse the code, key and encryption
                // type.
                device.setOperationCode(codes.get(0).szOperationCode);
                device.setEncryptKey(codes.get(0).szKey);
                device.encryptType = codes.get(0).enEncryptType;
            }
            ST_DEV_INFO dev = new ST_DEV_INFO();
            dev.szDevSerial = deviceSerial;
            dev.szOperationCode = device.operationCode;
            dev.szKey = device.encryptKey;
            dev.enEncryptType = device.encryptType;
            if (casClient.setDevDefence(sessionInfo.sessionId, server, dev, channelNo, type, force)) {
                return;
            }
            int error = 380000 + casClient.getLastError();
            // attempt is 0 on the first pass and 1 after a refresh. With a last error of 3 on the
            // first pass, error is 380003 and the loop goes on. The same error on the second pass,
            // or any other code on the first, throws, so there is never a third pass.
            if ((error != 380003 && error != 380042) || attempt > 0) {
                throw new CASClientSDKException("devDefence fail", error);
            }
            // Clearing the code makes the next pass fetch a new one.
            device.setOperationCode(null);
            device.setEncryptKey(null);
        }
    }
}
