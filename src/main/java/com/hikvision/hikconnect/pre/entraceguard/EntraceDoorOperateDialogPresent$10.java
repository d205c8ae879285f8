package com.hikvision.hikconnect.pre.entraceguard;

import com.videogo.exception.AlarmHostException;
import com.videogo.restful.exception.VideoGoNetSDKException;

import unnamed.DefaultSubscriber;

/**
 * Handles the plain close door result. Success cancels the pending status message instead of
 * rearming it.
 */
final class EntraceDoorOperateDialogPresent$10 extends DefaultSubscriber {
    final EntraceDoorOperateDialogPresent presenter;

    EntraceDoorOperateDialogPresent$10(EntraceDoorOperateDialogPresent presenter) {
        super();
        this.presenter = presenter;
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
    public final void onCompleted() {
    }

    @Override
    public final void onNext(Object o) {
        // The view is told about success before message 2 is cancelled.
        this.presenter.view.onCloseDoorSuccess();
        this.presenter.handler.removeMessages(2);
    }
}
