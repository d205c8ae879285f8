package com.hikvision.hikconnect.androidpn;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.androidpn.PushServerRegisterUtil;

import unnamed.AppInfo;
import unnamed.AppLogger;

public class HcFirebaseInstanceIdService extends FirebaseInstanceIdService {

    /**
     * The old token is unregistered first, and the new one is only registered if push registration
     * was enabled before.
     */
    @Override public void onTokenRefresh() {
        String oldToken = AndroidpnUtils.getRegisteredToken(getApplicationContext());
        String newRegId = FirebaseInstanceId.getInstance().getToken();
        if(!TextUtils.isEmpty(oldToken)){
            PushServerRegisterUtil.unregister(oldToken);
        }
        if (!TextUtils.isEmpty(newRegId)) {
            AppLogger.verbose("Androidpn_HcFirebaseInstanceIdService", "new token: " + newRegId);
            if(AppInfo.PUSH_REGISTERED.get()){
                AppLogger.info("Androidpn_HcFirebaseInstanceIdService","sendRegistrationToServer: register with token: "+newRegId);
                PushServerRegisterUtil.register(newRegId);
            }
        }else{
            AppLogger.warn("Androidpn_HcFirebaseInstanceIdService", "onTokenRefresh: refreshedToken is null");
        }
    }
}
