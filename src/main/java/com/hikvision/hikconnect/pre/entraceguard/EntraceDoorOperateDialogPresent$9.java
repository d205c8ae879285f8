package com.hikvision.hikconnect.pre.entraceguard;

import com.videogo.exception.AlarmHostException;
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;
import com.videogo.restful.exception.VideoGoNetSDKException;

import unnamed.DefaultSubscriber;

/**
 * Handles an open reply in NormalIsapiRes form without the timer. Success sets door status 0 and
 * cancels message 2.
 */
final class EntraceDoorOperateDialogPresent$9 extends DefaultSubscriber {
    final EntraceDoorOperateDialogPresent presenter;

    EntraceDoorOperateDialogPresent$9(EntraceDoorOperateDialogPresent presenter) {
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
                this.presenter.deviceInfo.deviceExtStatus.doorStatus = 0;
            }
            this.presenter.view.onOpenDoorSuccess();
            this.presenter.handler.removeMessages(2);
            return;
        }
        if (o.errorCode == 1610612754) {
            this.presenter.view.onOpenDoorFail(4);
        } else {
            this.presenter.view.onOpenDoorFail(o.errorCode);
        }
    }
}
