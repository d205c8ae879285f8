package com.hikvision.hikconnect.pre.entraceguard;

import android.content.Intent;

import com.videogo.exception.AlarmHostException;
import com.videogo.restful.exception.VideoGoNetSDKException;

import unnamed.DefaultSubscriber;

/**
 * Handles the old password check. Success opens the password screen in mode 1, carrying the
 * checked password.
 */
final class EntraceDoorOperateDialogPresent$3 extends DefaultSubscriber {
    final EntraceDoorOperateDialogPresent presenter;
    final String val$oldPwd;

    EntraceDoorOperateDialogPresent$3(EntraceDoorOperateDialogPresent presenter, String str) {
        super();
        this.presenter = presenter;
        this.val$oldPwd = str;
    }

    @Override
    public final void onCompleted() {
        // Loading is hidden on completion as well as in the onNext and onError paths, so a result
        // that emits nothing still clears it.
        this.presenter.view.hideLoading();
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
    public final void onNext(Object o) {
        this.presenter.view.hideLoading();
        Intent intent = new Intent(this.presenter.context, EntracePwdOperateActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.presenter.deviceInfo.getDeviceId());
        intent.putExtra("com.videogo.EXTRA_OLD_SAFE_PWD", this.val$oldPwd);
        intent.putExtra("com.videogo.EXTRA_ENTRACE_PWD_MODE", 1);
        this.presenter.context.startActivity(intent);
    }
}
