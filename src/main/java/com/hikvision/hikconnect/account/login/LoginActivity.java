/*
 * onCreate binds the account, password and error views and makes the activity the login button's
 * click listener. Each click clears the error, shows the loading indicator and starts an
 * asynchronous remote login. The listener hides the indicator on every outcome. It then opens the
 * main tabs and closes this page, opens the signature check for an unbound phone, or writes the
 * failure into the error view.
 */
package com.hikvision.hikconnect.account.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.app.BaseActivity;
import com.videogo.pre.http.bean.user.LoginRespV3;
import com.videogo.restful.exception.VideoGoNetSDKException;

import unnamed.AccountRepository;
import unnamed.BaseInfo2;

/**
 * The login page: account and password, logged in through AccountRepository; on success the main
 * tabs open; a phone not yet bound to the account (101102) goes to the terminal-binding check; on
 * other failures the server's error is shown.
 */
@Route(path = "/account/login")
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /** The server's answer to a wrong password. */
    private static final int WRONG_PASSWORD = 101014;
    /** The server's answer to a login from a phone the account has not bound yet. */
    private static final int TERMINAL_NOT_BOUND = 101102;

    private EditText accountEt;
    private EditText passwordEt;
    private TextView errorTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        accountEt = findViewById(R.id.login_account_et);
        passwordEt = findViewById(R.id.login_password_et);
        errorTv = findViewById(R.id.login_error_tv);
        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clears the last failure so an old message does not stay beside a new attempt.
        errorTv.setText("");
        showDefaultLoading();
        // Both fields are read as typed at click time, with no trimming or empty check before the
        // request.
        AccountRepository.loginWithPassword("", accountEt.getText().toString(), passwordEt.getText().toString(),
                BaseInfo2.getInstance().getAppId()).asyncRemote(new AsyncListener<LoginRespV3, VideoGoNetSDKException>() {
            @Override
            public void onResult(LoginRespV3 result, From from) {
                hideLoading();
                // The main tabs open before finish, so the login page does not stay on the back
                // stack.
                ActivityUtils.openMainTab(LoginActivity.this, true);
                finish();
            }

            @Override
            public void onError(VideoGoNetSDKException error) {
                // The base listener's handling runs first, then this page's own.
                super.onError(error);
                hideLoading();
                if (error.getErrorCode() == TERMINAL_NOT_BOUND) {
                    ActivityUtils.openSignatureVerify(LoginActivity.this);
                    // Returns without writing an error, since the binding check takes over.
                    return;
                }
                // A wrong password shows the fixed message; any other code is put into the
                // login-failed text as its argument.
                errorTv.setText(error.getErrorCode() == WRONG_PASSWORD ? getString(R.string.common_passwd_error)
                        : getString(R.string.login_failed, error.getErrorCode()));
            }
        });
    }
}
