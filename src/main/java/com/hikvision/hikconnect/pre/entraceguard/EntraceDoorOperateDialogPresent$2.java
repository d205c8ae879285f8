package com.hikvision.hikconnect.pre.entraceguard;

import com.videogo.eventbus.MyDeviceDoneEvent;
import com.videogo.eventbus.UpdateEntranceStatusEvent;
import com.videogo.pre.http.bean.device.entrace.AcsWorkStatusRes;

import org.greenrobot.eventbus.EventBus;

import unnamed.DefaultSubscriber;

/**
 * Handles the work status reply. It updates the cached door status and notifies subscribers on the
 * event bus.
 */
final class EntraceDoorOperateDialogPresent$2 extends DefaultSubscriber {
    final EntraceDoorOperateDialogPresent presenter;

    EntraceDoorOperateDialogPresent$2(EntraceDoorOperateDialogPresent presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onNext(Object o) {
        AcsWorkStatusRes res = (AcsWorkStatusRes) o;
        // Any null or an empty magneticStatus array skips the update, and then no events are
        // posted.
        if (!(this.presenter.deviceInfo == null || this.presenter.deviceInfo.deviceExtStatus == null || res == null || res.magneticStatus == null || res.magneticStatus.length <= 0)) {
            // Only the first magnetic entry is used.
            int status = res.magneticStatus[0];
            // magnetic status 1 maps to door status 0, anything else to 1
            int doorStatus = 1;
            if (status == 1) {
                doorStatus = 0;
            } else if (res.magneticStatus[0] == 0) {
                doorStatus = 1;
            }
            this.presenter.deviceInfo.deviceExtStatus.doorStatus = doorStatus;
            // Events are posted only after doorStatus is written, so listeners see the updated
            // value.
            EventBus.getDefault().post(new MyDeviceDoneEvent());
            EventBus.getDefault().post(new UpdateEntranceStatusEvent());
        }
    }
}
