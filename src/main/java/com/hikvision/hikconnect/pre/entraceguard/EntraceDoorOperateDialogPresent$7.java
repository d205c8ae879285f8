package com.hikvision.hikconnect.pre.entraceguard;

import com.videogo.exception.AlarmHostException;
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;
import com.videogo.restful.exception.VideoGoNetSDKException;

import unnamed.DefaultSubscriber;

/**
 * Handles a lock reply in NormalIsapiRes form. Success sets door status 1 like a close, and
 * failures use the close door callback.
 */
final class EntraceDoorOperateDialogPresent$7 extends DefaultSubscriber {
    final EntraceDoorOperateDialogPresent presenter;

    EntraceDoorOperateDialogPresent$7(EntraceDoorOperateDialogPresent presenter) {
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
                this.presenter.deviceInfo.deviceExtStatus.doorStatus = 1;
            }
            this.presenter.view.onDoorOperateSuccess();
            this.presenter.handler.removeMessages(2);
            return;
        }
        if (o.errorCode == 1610612754) {
            this.presenter.view.onCloseDoorFail(4);
        } else {
            this.presenter.view.onCloseDoorFail(o.errorCode);
        }
    }
}
