package com.hikvision.hikconnect.pre.entraceguard;

import android.content.Intent;

import com.videogo.exception.AlarmHostException;
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;
import com.videogo.restful.exception.VideoGoNetSDKException;

import unnamed.DefaultSubscriber;

/**
 * Handles the old password check in NormalIsapiRes form. Loading is hidden for every reply before
 * the status is inspected.
 */
final class EntraceDoorOperateDialogPresent$4 extends DefaultSubscriber {
    final EntraceDoorOperateDialogPresent presenter;
    final String val$oldPwd;

    EntraceDoorOperateDialogPresent$4(EntraceDoorOperateDialogPresent presenter, String str) {
        super();
        this.presenter = presenter;
        this.val$oldPwd = str;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        this.presenter.view.hideLoading();
        int errorCode = 0;
        if (e instanceof VideoGoNetSDKException) {
            errorCode = ((VideoGoNetSDKException) e).getErrorCode();
        } else if (e instanceof AlarmHostException) {
            errorCode = ((AlarmHostException) e).getErrorCode();
        }
        this.presenter.view.onValidatePwdFail(errorCode);
    }

    @Override
    public final void onNext(Object t) {
        NormalIsapiRes normalIsapiRes = (NormalIsapiRes) t;
        this.presenter.view.hideLoading();
        // Only status code 1 opens the password screen, with the same extras as the other password
        // check path.
        if (normalIsapiRes.statusCode == 1) {
            Intent intent = new Intent(this.presenter.context, EntracePwdOperateActivity.class);
            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.presenter.deviceInfo.getDeviceId());
            intent.putExtra("com.videogo.EXTRA_OLD_SAFE_PWD", this.val$oldPwd);
            intent.putExtra("com.videogo.EXTRA_ENTRACE_PWD_MODE", 1);
            this.presenter.context.startActivity(intent);
            return;
        }
        // This device error code is passed to the view as 4, the same as in the door handlers.
        if (normalIsapiRes.errorCode == 1610612754) {
            this.presenter.view.onValidatePwdFail(4);
        } else {
            this.presenter.view.onValidatePwdFail(normalIsapiRes.errorCode);
        }
    }
}
