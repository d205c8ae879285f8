package com.hikvision.hikconnect.pre.entraceguard;

import android.content.Context;
import android.os.Handler;

import com.videogo.app.BasePresenter;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IEntraceGuardBiz;

/**
 * Presenter for the door operate dialog. Each request outcome is handled by one of the numbered
 * subscribers, which report back through the view and the shared handler.
 */
public class EntraceDoorOperateDialogPresent extends BasePresenter implements
        EntraceDoorOperateDialogContract.Presenter {

    DeviceInfoEx deviceInfo;
    IEntraceGuardBiz entraceGuardBiz;
    EntraceDoorOperateDialogContract.EntraceDoorOperateDialogView view;
    Context context;
    Handler handler;
    public int operateState = -1;
    int retryCount=-1;

    public EntraceDoorOperateDialogPresent(DeviceInfoEx deviceInfo,
                                           EntraceDoorOperateDialogContract.EntraceDoorOperateDialogView v, Context context, Handler handler) {
        super(v);
        this.deviceInfo = deviceInfo;
        entraceGuardBiz = BizFactory.create(IEntraceGuardBiz.class);
        view = v;
        this.context=context;
        this.handler=handler;
    }

    /**
     * True only when the device, its entrance guard info and an enable status of exactly 1 are all
     * present. A null at any level gives false, not an exception.
     */
    public final boolean isEntraceGuardEnabled() {
        return deviceInfo != null && deviceInfo.entranceGuardInfo != null && deviceInfo
                .entranceGuardInfo
                .enableStatus == 1;
    }

    // Restarts the delayed message 2 so that it fires after the given number of seconds
    static void restartStatusTimer(EntraceDoorOperateDialogPresent present, int seconds) {
        present.handler.removeMessages(2);
        // A seconds value of 3 schedules message 2 after 3000 ms. The earlier removeMessages keeps
        // only one pending copy when this is called repeatedly.
        present.handler.sendEmptyMessageDelayed(2, seconds * 1000);
    }
}
