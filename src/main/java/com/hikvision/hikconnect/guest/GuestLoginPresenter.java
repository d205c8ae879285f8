/*
 * Runs the guest login for a view. It checks the network first, shows the view's default loading
 * dialog, and then asks AccountRepository for a session login. It maps the outcome to the view's
 * three callbacks, and the loading dialog is hidden on every path that showed it.
 */
package com.hikvision.hikconnect.guest;

import android.content.Context;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.app.BasePresenter;
import com.videogo.pre.http.bean.user.LoginRespV3;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;

import unnamed.AccountRepository;

/**
 * Logs in with this phone's guest account (registered on first use) and tells the view the outcome.
 */
public class GuestLoginPresenter extends BasePresenter {

    private final GuestLoginContract.LoginView view;
    private final Context context;

    public GuestLoginPresenter(GuestLoginContract.LoginView view, Context context) {
        super(view);
        this.view = view;
        this.context = context;
    }

    public void guestLogin() {
        // Without a network no request is made and no loading is shown; the view gets 99991 at
        // once.
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            view.onLoginFailed(99991);
            return;
        }
        view.showDefaultLoading();
        // Both callbacks hide the loading dialog before reporting, so the view is never left on it
        // after a result.
        AccountRepository.loginWithSession().asyncRemote(new AsyncListener<LoginRespV3, VideoGoNetSDKException>() {
            @Override
            public void onResult(LoginRespV3 result, From from) {
                view.hideLoading();
                view.onLoginSuccess();
            }

            @Override
            public void onError(VideoGoNetSDKException error) {
                view.hideLoading();
                // 89978: the account is being transferred to a standalone region.
                if (error.getErrorCode() == 89978) {
                    view.onUserTransferring();
                } else {
                    view.onLoginFailed(error.getErrorCode());
                }
            }
        });
    }
}
