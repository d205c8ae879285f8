/*
 * Keeps the push server registration in step with the Firebase token: on each refresh, the stored
 * old token is unregistered, and the new one is registered only when push registration is flagged.
 * An empty new token is only logged.
 */
package com.hikvision.hikconnect.androidpn;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.androidpn.PushServerRegisterUtil;

import unnamed.AppInfo;
import unnamed.Logger;

public class HcFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override public void onTokenRefresh() {
        String oldToken = AndroidpnUtils.getPushToken(getApplicationContext());
        String newRegId = FirebaseInstanceId.getInstance().getToken();
        if(!TextUtils.isEmpty(oldToken)){
            PushServerRegisterUtil.unregister(oldToken);
        }
        if (!TextUtils.isEmpty(newRegId)) {
            Logger.verbose("Androidpn_HcFirebaseInstanceIdService", "new token: " + newRegId);
            // Without the registration flag the new token is not sent, although the old token has
            // already been unregistered above.
            if(AppInfo.PUSH_REGISTERED.get()){
                Logger.info("Androidpn_HcFirebaseInstanceIdService","sendRegistrationToServer: register with token: "+newRegId);
                PushServerRegisterUtil.register(newRegId);
            }
        }else{
            Logger.warn("Androidpn_HcFirebaseInstanceIdService", "onTokenRefresh: refreshedToken is null");
        }
    }
}
