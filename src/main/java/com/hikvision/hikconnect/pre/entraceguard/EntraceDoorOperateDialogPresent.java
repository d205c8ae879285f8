package com.hikvision.hikconnect.pre.entraceguard;

import android.content.Context;
import android.os.Handler;

import com.videogo.app.BasePresenter;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.UniqueDeviceModel;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IEntraceGuardBiz;

import rx.Observable;
import rx.Subscriber;
import unnamed.DeviceRepository;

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
     * True only when the device, its extended status and a remote-control password status of 1 are all
     * present. A null at any level gives false, not an exception.
     */
    public final boolean isEntraceGuardEnabled() {
        return deviceInfo != null && deviceInfo.deviceExtStatus != null && deviceInfo
                .deviceExtStatus
                .remoteControlPwdStatus == 1;
    }

    /**
     * The full password was entered: safe mode (-1) checks it and goes on to set a new password;
     * modes 0, 1, 10 and 11 send open, close, always-open or always-close with it. DS-K1T8003 is
     * asked by ISAPI and answers with a status; other models go through the biz, which fails on a
     * refusal.
     */
    public final void onDialogSureClick(String pwd) {
        String serial = deviceInfo.getDeviceSerial();
        boolean isapi = isIsapiModel();
        switch (operateState) {
            case -1:
                view.showValidating();
                if (isapi) {
                    subscribeOnIoObserveMain(DeviceRepository.getIsapiAlt(serial, pwd).rxGet(), new EntraceDoorOperateDialogPresent$4(this, pwd));
                } else {
                    subscribeOnIoObserveMain(entraceGuardBiz.validatePwd(serial, pwd), new EntraceDoorOperateDialogPresent$3(this, pwd));
                }
                break;
            case 0:
                view.showOpeningDoor();
                sendDoorCommand("open", pwd, isapi ? new EntraceDoorOperateDialogPresent$5(this) : new EntraceDoorOperateDialogPresent$1(this));
                break;
            case 1:
                view.showClosingDoor();
                sendDoorCommand("close", pwd, isapi ? new EntraceDoorOperateDialogPresent$11(this) : new EntraceDoorOperateDialogPresent$10(this));
                break;
            case 10:
                view.showOpeningDoor();
                sendDoorCommand("alwaysOpen", pwd, isapi ? new EntraceDoorOperateDialogPresent$9(this) : new EntraceDoorOperateDialogPresent$8(this));
                break;
            case 11:
                view.showClosingDoor();
                sendDoorCommand("alwaysClose", pwd, isapi ? new EntraceDoorOperateDialogPresent$7(this) : new EntraceDoorOperateDialogPresent$6(this));
                break;
            default:
                break;
        }
    }

    private void sendDoorCommand(String cmd, String pwd, Subscriber handler) {
        String serial = deviceInfo.getDeviceSerial();
        Observable request = isIsapiModel()
                ? DeviceRepository.remoteControlDoor(serial, cmd, pwd).rxGet()
                : entraceGuardBiz.controlDoor(serial, cmd, pwd).doOnNext(res -> {
                    // The door is open after open or always-open, else closed (the ISAPI handlers set this themselves).
                    if (deviceInfo.deviceExtStatus != null) {
                        deviceInfo.deviceExtStatus.doorStatus = cmd.equals("open") || cmd.equals("alwaysOpen") ? 0 : 1;
                    }
                });
        subscribeOnIoObserveMain(request, handler);
    }

    /**
     * Reads the door state again (after an opened door's open duration): DS-K1T8003 from its work
     * status, which posts the update; other models through the biz, and then the dialog tells its
     * listener.
     */
    public final void updateEntraceStatus() {
        String serial = deviceInfo.getDeviceSerial();
        if (isIsapiModel()) {
            subscribeOnIoObserveMain(DeviceRepository.getWorkStatus(serial).rxGet(), new EntraceDoorOperateDialogPresent$2(this));
            return;
        }
        subscribeOnIoObserveMain(entraceGuardBiz.getDoorStatus(serial).map(doorStatus -> {
            if (deviceInfo.deviceExtStatus != null) {
                deviceInfo.deviceExtStatus.doorStatus = doorStatus;
            }
            return doorStatus;
        }), new EntraceDoorOperateDialogPresent$12(this));
    }

    private boolean isIsapiModel() {
        return UniqueDeviceModel.Companion.fromText(deviceInfo.getModel()) == UniqueDeviceModel.DS_K1T8003;
    }

    // Restarts the delayed message 2 so that it fires after the given number of seconds
    static void restartStatusTimer(EntraceDoorOperateDialogPresent present, int seconds) {
        present.handler.removeMessages(2);
        // A seconds value of 3 schedules message 2 after 3000 ms. The earlier removeMessages keeps
        // only one pending copy when this is called repeatedly.
        present.handler.sendEmptyMessageDelayed(2, seconds * 1000);
    }
}
