package com.hikvision.hikconnect.pre.entraceguard;

import com.videogo.exception.AlarmHostException;
import com.videogo.restful.exception.VideoGoNetSDKException;

import unnamed.DefaultSubscriber;

/**
 * Handles the plain open door result. Success restarts the status timer using the device open
 * duration.
 */
final class EntraceDoorOperateDialogPresent$1 extends DefaultSubscriber {
    final EntraceDoorOperateDialogPresent presenter;

    EntraceDoorOperateDialogPresent$1(EntraceDoorOperateDialogPresent presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void onError(Throwable e) {
        // Errors of any other type are reported with code 0.
        int errorCode = 0;
        if (e instanceof VideoGoNetSDKException) {
            errorCode = ((VideoGoNetSDKException) e).getErrorCode();
        } else if (e instanceof AlarmHostException) {
            errorCode = ((AlarmHostException) e).getErrorCode();
        }
        this.presenter.view.onOpenDoorFail(errorCode);
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onNext(Object o) {
        this.presenter.handler.removeMessages(2);
        this.presenter.view.onOpenDoorSuccess();
        // A device without extended status info has no open duration to restart the timer with.
        if (this.presenter.deviceInfo.deviceExtStatus != null) {
            EntraceDoorOperateDialogPresent.restartStatusTimer(this.presenter, this.presenter.deviceInfo.deviceExtStatus.openDuration);
        }
    }
}
