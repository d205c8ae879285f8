/*
 * Performs a weak-verification login against the domain API and spreads the result through the
 * app's session state. login registers when an area is given and no token is stored, and otherwise
 * validates the stored token. On success it stores the returned token and login modes, builds a
 * LoginRespV3 holding session, area and user, and publishes them to AreaRequestParams and
 * AreaStore. It then posts login and tab events, optionally starts push, and reports success to
 * the account handle. A VideoGoNetSDKException reports failure to the handle and is rethrown.
 * isCurrentAreaListed checks the stored area id against a configured list and records the answer.
 */
package unnamed;

import android.text.TextUtils;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.constant.Config;
import com.videogo.eventbus.LoginEvent;
import com.videogo.eventbus.UpdateMyTabEvent;
import com.videogo.pre.http.api.WeakApi;
import com.videogo.pre.http.bean.user.LoginResp;
import com.videogo.pre.http.bean.user.LoginRespV3;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class LoginDataSource extends BaseDataSource{
    private static final String TAG = "amy";

    private WeakApi weakApi;
    private LocalInfo appConfig;

    public LoginDataSource(BaseRepository repository) {
        super(repository);
        weakApi = RetrofitFactory.getDomainRetrofit().create(WeakApi.class);
        appConfig = LocalInfo.getInstance();
    }

    /**
     * 弱验证登录
     *
     * @param areaItem 登录地区；非空且没有tk时注册，否则用已有tk验证
     * @return 登录结果
     */
    public final LoginResp login(AreaItem areaItem) throws VideoGoNetSDKException {

        try {
            LoginResp processLogin;
            // Registration needs both an area and no stored token. With a null area the stored
            // token is validated even when none is stored.
            if (areaItem != null && TextUtils.isEmpty(ClientVersionConfig.TOKEN.get())) {
                processLogin = weakApi.weakRegister(appConfig.getClientId(), areaItem.getId(), appConfig.getClientType()).execute();
            } else {
                processLogin = weakApi.weakValidate(ClientVersionConfig.TOKEN.get(), appConfig.getClientId()).execute();
            }

            Logger.debug(TAG, "processLogin:" + processLogin.loginInfo.getSessionId());
            // The returned tk replaces the stored token, so a later call validates instead of
            // registering.
            ClientVersionConfig.TOKEN.set(processLogin.tk);
            AppSettings.LOGIN_MODE.set(Integer.valueOf(2));
            AppSettings.ACCOUNT_MODE.set(Integer.valueOf(2));

            LoginRespV3 loginRespV3 = LoginRespV3.newLoginRespV3();

            loginRespV3.loginSession.sessionId = processLogin.loginInfo.getSessionId();

            // The area id comes from AreaStore, not from the response; the api and web domains
            // come from the response.
            loginRespV3.loginArea.realmSet$areaId(AreaStore.getAreaId());
            loginRespV3.loginArea.realmSet$apiDomain(processLogin.areaDomain);
            loginRespV3.loginArea.realmSet$webDomain(processLogin.loginInfo.getHttpDomain());

            loginRespV3.loginUser.userId = processLogin.userId;
            loginRespV3.loginUser.username = LocalInfo.getInstance().getUserName();

            // Session and user are published before the events below are posted, so anything
            // handling them already sees the new login.
            AreaRequestParams.INSTANCE.setLoginUser(loginRespV3.loginUser);
            AreaRequestParams.INSTANCE.setLoginSession(loginRespV3.loginSession);
            AreaStore.saveAreaDomain(loginRespV3.loginArea);
            appConfig.cloudServiceShield = processLogin.loginInfo.getCloudserviceShield();

            //登录事件
            EventBus.getDefault().post(new LoginEvent());

            EventBus.getDefault().post(new UpdateMyTabEvent());

            if (appConfig.messagePushEnabled) {
                AndroidpnUtils.startPushService(appConfig.context);
            }

            UserInfo userInfo = AreaRequestParams.INSTANCE.getUserInfo();
            AccountHandle accountHandle = AccountManager.INSTANCE.getHandle();
            LoginRespV3.newLoginRespV3(userInfo);
            // Success is reported only after every state update and event above has completed.
            accountHandle.onLoginSuccess();

            return processLogin;
        } catch (VideoGoNetSDKException e) {
            //登录失败
            AccountManager.INSTANCE.getHandle().onLoginFailed();
            // Only VideoGoNetSDKException triggers onLoginFailed; other runtime exceptions
            // propagate without it.
            throw e;
        }
    }

    /**
     * 当前地区是否在配置的地区列表中，结果同时保存
     */
    public static Boolean isCurrentAreaListed() throws VideoGoNetSDKException {
        // AREA_LISTED is written in both branches, so the stored flag reflects the most recent
        // check.
        if (Arrays.asList(Config.LISTED_AREA_IDS).contains(AreaStore.getAreaId())) {
            ClientVersionConfig.AREA_LISTED.set(true);
            return true;
        }
        ClientVersionConfig.AREA_LISTED.set(false);
        return false;
    }
}
