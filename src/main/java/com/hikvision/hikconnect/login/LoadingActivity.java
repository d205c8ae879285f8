/*
 * Runs at launch. It first sets the startup flag in LocalInfo, then asks AccountRepository for a
 * token login whose answer comes back through a listener. Any result opens the main tabs, and an
 * error opens the login page instead. Both paths finish this activity, so it does not stay under
 * the page it opens.
 */
package com.hikvision.hikconnect.login;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.hikconnect.account.login.LoginActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.app.BaseActivity;
import com.videogo.pre.http.bean.user.LoginRespV3;
import com.videogo.restful.exception.VideoGoNetSDKException;

import unnamed.AccountRepository;
import unnamed.LocalInfo;

/**
 * The launcher. It logs in again through autoLogin (the stored session, the stored account, the
 * guest account or the area login) and opens the main tabs, logged out when none of them applies;
 * when the login is refused it opens the login page.
 */
public class LoadingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalInfo.getInstance().setStartupFlag(true);
        AccountRepository.loginWithToken().asyncRemote(new AsyncListener<LoginRespV3, VideoGoNetSDKException>() {
            @Override
            public void onResult(LoginRespV3 result, From from) {
                ActivityUtils.openMainTab(LoadingActivity.this, true);
                finish();
            }

            @Override
            public void onError(VideoGoNetSDKException error) {
                super.onError(error);
                openLogin();
            }
        });
    }

    private void openLogin() {
        // The login page starts first and this activity then finishes, so going back from the
        // login page does not return here.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
