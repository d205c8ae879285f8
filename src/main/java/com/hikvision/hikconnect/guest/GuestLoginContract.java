/*
 * Declares the callbacks a guest-login page receives: success, failure with a code, and the
 * account-transfer case, on top of BaseView's loading calls.
 */
package com.hikvision.hikconnect.guest;

import com.videogo.app.BaseContract;

/**
 * Contract between a page that offers the guest login and GuestLoginPresenter.
 */
public class GuestLoginContract {

    public interface LoginView extends BaseContract.BaseView {

        /** 99991: no network; 99999: server error; else the server's error code. */
        void onLoginFailed(int errorCode);

        void onLoginSuccess();

        /** The guest account is being moved to another region; the login can be tried again after. */
        void onUserTransferring();
    }
}
