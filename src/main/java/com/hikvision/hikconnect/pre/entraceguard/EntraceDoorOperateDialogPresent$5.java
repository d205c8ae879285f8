package com.hikvision.hikconnect.pre.entraceguard;

import com.videogo.exception.AlarmHostException;
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;
import com.videogo.restful.exception.VideoGoNetSDKException;

import unnamed.DefaultSubscriber;

/**
 * Handles an open door reply in NormalIsapiRes form. Success marks the door open and restarts the
 * status timer for the open duration.
 */
final class EntraceDoorOperateDialogPresent$5 extends DefaultSubscriber {
    final EntraceDoorOperateDialogPresent presenter;

    EntraceDoorOperateDialogPresent$5(EntraceDoorOperateDialogPresent presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        int errorCode = 0;
        if (e instanceof VideoGoNetSDKException) {
            errorCode = ((VideoGoNetSDKException) e).getErrorCode();
        } else if (e instanceof AlarmHostException) {
            errorCode = ((AlarmHostException) e).getErrorCode();
        }
        this.presenter.view.onOpenDoorFail(errorCode);
    }

    @Override
    public final void onNext(Object t) {
        NormalIsapiRes o = (NormalIsapiRes) t;
        if (o.statusCode == 1) {
            if (this.presenter.deviceInfo.deviceExtStatus != null) {
                // Door status 0 matches magnetic status 1 in the work status mapping.
                this.presenter.deviceInfo.deviceExtStatus.doorStatus = 0;
            }
            this.presenter.handler.removeMessages(2);
            this.presenter.view.onOpenDoorSuccess();
            // The open duration comes from deviceExtStatus, so the timer restarts only when it is present.
            if (this.presenter.deviceInfo.deviceExtStatus != null) {
                EntraceDoorOperateDialogPresent.restartStatusTimer(this.presenter, this.presenter.deviceInfo.deviceExtStatus.openDuration);
            }
            return;
        }
        if (o.errorCode == 1610612754) {
            this.presenter.view.onOpenDoorFail(4);
        } else {
            this.presenter.view.onOpenDoorFail(o.errorCode);
        }
    }
}
