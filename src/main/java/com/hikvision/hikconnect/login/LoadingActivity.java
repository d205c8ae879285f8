package com.hikvision.hikconnect.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hikvision.hikconnect.account.login.LoginActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.app.BaseActivity;
import com.videogo.pre.http.bean.user.LoginRespV3;
import com.videogo.restful.exception.VideoGoNetSDKException;

import unnamed.AccountRepository;
import unnamed.AreaRequestParams;
import unnamed.LocalInfo;

/**
 * The launcher. With a stored session it logs in again with it and opens the main tabs; without
 * one, or when the stored session is refused, it opens the login page.
 */
public class LoadingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalInfo.getInstance().setStartupFlag(true);
        if (TextUtils.isEmpty(AreaRequestParams.INSTANCE.getRefreshSessionId())) {
            openLogin();
            return;
        }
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
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
