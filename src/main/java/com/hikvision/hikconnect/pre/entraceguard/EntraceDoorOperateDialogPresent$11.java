package com.hikvision.hikconnect.pre.entraceguard;

import com.videogo.exception.AlarmHostException;
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;
import com.videogo.restful.exception.VideoGoNetSDKException;

import unnamed.DefaultSubscriber;

/**
 * Handles a close door reply in NormalIsapiRes form. Only status code 1 counts as success.
 */
final class EntraceDoorOperateDialogPresent$11 extends DefaultSubscriber {
    final EntraceDoorOperateDialogPresent presenter;

    EntraceDoorOperateDialogPresent$11(EntraceDoorOperateDialogPresent presenter) {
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
        this.presenter.view.onCloseDoorFail(errorCode);
    }

    @Override
    public final void onNext(Object t) {
        NormalIsapiRes o = (NormalIsapiRes) t;
        if (o.statusCode == 1) {
            if (this.presenter.deviceInfo.deviceExtStatus != null) {
                // Door status 1 is the value the magnetic mapping uses for anything other than
                // magnetic 1. It is set before the view is notified, so the view reads the new
                // state.
                this.presenter.deviceInfo.deviceExtStatus.doorStatus = 1;
            }
            this.presenter.view.onCloseDoorSuccess();
            this.presenter.handler.removeMessages(2);
            return;
        }
        // this device error code is reported to the view as code 4
        if (o.errorCode == 1610612754) {
            this.presenter.view.onCloseDoorFail(4);
        } else {
            this.presenter.view.onCloseDoorFail(o.errorCode);
        }
    }
}
