/*
 * Runs the door-operation password dialog. onDialogSureClick picks a request from operateState,
 * and a subscriber for that mode turns the reply into view calls. Each action has two paths. The
 * DS-K1T8003 model goes through DeviceRepository and gets a NormalIsapiRes, and its statusCode
 * decides success. Every other model goes through IEntraceGuardBiz, where a refusal arrives as an
 * error. Successful operations write the shared deviceInfo.deviceExtStatus.doorStatus and either
 * clear or reschedule the handler's delayed message 2. operateState must therefore be set before
 * the sure click.
 */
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
import com.videogo.exception.AlarmHostException;
import com.videogo.restful.exception.VideoGoNetSDKException;
import unnamed.DefaultSubscriber;
import com.videogo.eventbus.MyDeviceDoneEvent;
import com.videogo.eventbus.UpdateEntranceStatusEvent;
import com.videogo.pre.http.bean.device.entrace.AcsWorkStatusRes;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;

public class EntraceDoorOperateDialogPresent extends BasePresenter implements
        EntraceDoorOperateDialogContract.Presenter {

    /**
     * Shared with every subscriber below, which reads its model, id and open duration and writes
     * deviceExtStatus.doorStatus. Only isEntraceGuardEnabled tolerates a null here; the request
     * methods call getDeviceSerial on it directly.
     */
    DeviceInfoEx deviceInfo;
    IEntraceGuardBiz entraceGuardBiz;
    EntraceDoorOperateDialogContract.EntraceDoorOperateDialogView view;
    Context context;
    /**
     * Gets the delayed message 2. A single open schedules it after openDuration seconds, and every
     * other successful door operation removes it.
     */
    Handler handler;
    /**
     * Picks the action in onDialogSureClick: -1 is the safe-password check, 0 open, 1 close, 10
     * always open and 11 always close. Any other value makes the click do nothing. This class
     * never assigns it after the initial -1.
     */
    public int operateState = -1;
    int retryCount=-1;

    /**
     * The view goes both to BasePresenter and into the view field, which the subscribers call
     * directly.
     */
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
        // sendDoorCommand checks the model again. The request path and the subscriber chosen here
        // agree as long as deviceInfo's model does not change between the two checks.
        boolean isapi = isIsapiModel();
        switch (operateState) {
            // Safe mode. An accepted password opens EntracePwdOperateActivity with it as the old
            // password. A rejected one ends in onValidatePwdFail.
            case -1:
                view.showValidating();
                if (isapi) {
                    // On this path the verdict comes back inside the reply's statusCode, which
                    // IsapiPasswordCheckSubscriber reads. Only transport failures reach its
                    // onError.
                    subscribeOnIoObserveMain(DeviceRepository.getIsapiAlt(serial, pwd).rxGet(), new IsapiPasswordCheckSubscriber(this, pwd));
                } else {
                    subscribeOnIoObserveMain(entraceGuardBiz.validatePwd(serial, pwd), new PasswordCheckSubscriber(this, pwd));
                }
                break;
            case 0:
                view.showOpeningDoor();
                sendDoorCommand("open", pwd, isapi ? new IsapiOpenDoorSubscriber(this) : new OpenDoorSubscriber(this));
                break;
            case 1:
                view.showClosingDoor();
                sendDoorCommand("close", pwd, isapi ? new IsapiCloseDoorSubscriber(this) : new CloseDoorSubscriber(this));
                break;
            // Always-open shares the opening-door view state with a single open, but its
            // subscribers never restart the status timer.
            case 10:
                view.showOpeningDoor();
                sendDoorCommand("alwaysOpen", pwd, isapi ? new IsapiAlwaysOpenSubscriber(this) : new AlwaysOpenSubscriber(this));
                break;
            case 11:
                view.showClosingDoor();
                sendDoorCommand("alwaysClose", pwd, isapi ? new IsapiAlwaysCloseSubscriber(this) : new AlwaysCloseSubscriber(this));
                break;
            // Unknown modes send nothing and leave the view unchanged, including any loading
            // state.
            default:
                break;
        }
    }

    /**
     * Builds the command request for the model's path and subscribes the given subscriber through
     * subscribeOnIoObserveMain. The parameter named handler is a Subscriber and hides the Handler
     * field inside this method. cmd is one of open, close, alwaysOpen or alwaysClose. Example: on
     * a non-ISAPI device, "alwaysOpen" stores doorStatus 0 in doOnNext before the subscriber's
     * onNext runs, and "close" stores 1.
     */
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
            // WorkStatusSubscriber writes doorStatus and posts both events itself. This path never
            // calls notifyOperateFinish.
            subscribeOnIoObserveMain(DeviceRepository.getWorkStatus(serial).rxGet(), new WorkStatusSubscriber(this));
            return;
        }
        // The map stores the fetched status on deviceExtStatus before DoorStatusSubscriber tells
        // the view. If deviceExtStatus is null, the value is still passed on but not stored.
        subscribeOnIoObserveMain(entraceGuardBiz.getDoorStatus(serial).map(doorStatus -> {
            if (deviceInfo.deviceExtStatus != null) {
                deviceInfo.deviceExtStatus.doorStatus = doorStatus;
            }
            return doorStatus;
        }), new DoorStatusSubscriber(this));
    }

    private boolean isIsapiModel() {
        // Only DS-K1T8003 takes the DeviceRepository path. Every other model, including one
        // fromText does not match, uses the biz.
        return UniqueDeviceModel.Companion.fromText(deviceInfo.getModel()) == UniqueDeviceModel.DS_K1T8003;
    }

    // Restarts the delayed message 2 so that it fires after the given number of seconds
    static void restartStatusTimer(EntraceDoorOperateDialogPresent present, int seconds) {
        // Removing first means at most one message 2 is pending. Example: openDuration 5 gives a
        // delay of 5 * 1000 = 5000 ms.
        present.handler.removeMessages(2);
        present.handler.sendEmptyMessageDelayed(2, seconds * 1000);
    }

    /**
     * Non-ISAPI single open. Any onNext counts as success because the biz path reports refusals
     * through onError. doorStatus was already set to 0 in sendDoorCommand.
     */
    static final class OpenDoorSubscriber extends DefaultSubscriber {
        final EntraceDoorOperateDialogPresent presenter;

        OpenDoorSubscriber(EntraceDoorOperateDialogPresent presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public final void onError(Throwable e) {
            // Codes from the two known exception types pass through, and any other throwable is
            // reported as 0. Every subscriber below maps errors the same way.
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
            // The timer is cleared unconditionally. A device without deviceExtStatus is left with
            // no status refresh pending at all.
            this.presenter.handler.removeMessages(2);
            this.presenter.view.onOpenDoorSuccess();
            // A device without extended status info has no open duration to restart the timer with.
            if (this.presenter.deviceInfo.deviceExtStatus != null) {
                EntraceDoorOperateDialogPresent.restartStatusTimer(this.presenter, this.presenter.deviceInfo.deviceExtStatus.openDuration);
            }
        }
    }

    /**
     * Handles the ISAPI work-status reply for updateEntraceStatus. Errors and incomplete replies
     * leave doorStatus as it was and post nothing.
     */
    static final class WorkStatusSubscriber extends DefaultSubscriber {
        final EntraceDoorOperateDialogPresent presenter;

        WorkStatusSubscriber(EntraceDoorOperateDialogPresent presenter) {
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
            // Any null in the chain, or an empty magneticStatus array, skips the update and both
            // events.
            if (!(this.presenter.deviceInfo == null || this.presenter.deviceInfo.deviceExtStatus == null || res == null || res.magneticStatus == null || res.magneticStatus.length <= 0)) {
                int status = res.magneticStatus[0];
                // magnetic status 1 maps to door status 0, anything else to 1
                int doorStatus = 1;
                // Only the first entry is read. Example: {1, 0} gives doorStatus 0, while {0} or
                // {2} give 1.
                if (status == 1) {
                    doorStatus = 0;
                } else if (res.magneticStatus[0] == 0) {
                    doorStatus = 1;
                }
                this.presenter.deviceInfo.deviceExtStatus.doorStatus = doorStatus;
                // The events are posted after doorStatus is written, so receivers reading
                // deviceInfo see the new value.
                EventBus.getDefault().post(new MyDeviceDoneEvent());
                EventBus.getDefault().post(new UpdateEntranceStatusEvent());
            }
        }
    }

    /**
     * Non-ISAPI password check. Any onNext means the password was accepted and leads straight to
     * the password activity.
     */
    static final class PasswordCheckSubscriber extends DefaultSubscriber {
        final EntraceDoorOperateDialogPresent presenter;
        /**
         * The entered password, passed on as the EXTRA_OLD_SAFE_PWD extra.
         */
        final String val$oldPwd;

        PasswordCheckSubscriber(EntraceDoorOperateDialogPresent presenter, String str) {
            super();
            this.presenter = presenter;
            this.val$oldPwd = str;
        }

        @Override
        public final void onCompleted() {
            // hideLoading runs in onNext, onCompleted and onError. A success reply calls it twice,
            // so the view has to accept repeated calls.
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
            // The activity is started from the presenter's context. That context must be able to
            // start activities.
            Intent intent = new Intent(this.presenter.context, EntracePwdOperateActivity.class);
            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.presenter.deviceInfo.getDeviceId());
            intent.putExtra("com.videogo.EXTRA_OLD_SAFE_PWD", this.val$oldPwd);
            intent.putExtra("com.videogo.EXTRA_ENTRACE_PWD_MODE", 1);
            this.presenter.context.startActivity(intent);
        }
    }

    /**
     * ISAPI password check. A rejected password arrives in onNext with a statusCode other than 1,
     * not in onError. onCompleted does nothing here, so onNext hides loading before branching.
     */
    static final class IsapiPasswordCheckSubscriber extends DefaultSubscriber {
        final EntraceDoorOperateDialogPresent presenter;
        final String val$oldPwd;

        IsapiPasswordCheckSubscriber(EntraceDoorOperateDialogPresent presenter, String str) {
            super();
            this.presenter = presenter;
            this.val$oldPwd = str;
        }

        @Override
        public final void onCompleted() {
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
        public final void onNext(Object t) {
            NormalIsapiRes normalIsapiRes = (NormalIsapiRes) t;
            this.presenter.view.hideLoading();
            if (normalIsapiRes.statusCode == 1) {
                Intent intent = new Intent(this.presenter.context, EntracePwdOperateActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.presenter.deviceInfo.getDeviceId());
                intent.putExtra("com.videogo.EXTRA_OLD_SAFE_PWD", this.val$oldPwd);
                intent.putExtra("com.videogo.EXTRA_ENTRACE_PWD_MODE", 1);
                this.presenter.context.startActivity(intent);
                return;
            }
            // Device error code 1610612754 is shown to the view as code 4, as in the other ISAPI
            // subscribers. Every other errorCode passes through unchanged.
            if (normalIsapiRes.errorCode == 1610612754) {
                this.presenter.view.onValidatePwdFail(4);
            } else {
                this.presenter.view.onValidatePwdFail(normalIsapiRes.errorCode);
            }
        }
    }

    /**
     * ISAPI single open. Only statusCode 1 counts as success, and doorStatus 0 is written here
     * because the doOnNext in sendDoorCommand exists only on the biz path.
     */
    static final class IsapiOpenDoorSubscriber extends DefaultSubscriber {
        final EntraceDoorOperateDialogPresent presenter;

        IsapiOpenDoorSubscriber(EntraceDoorOperateDialogPresent presenter) {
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
                // Cleared before the success callback, whether or not the timer is then restarted.
                this.presenter.handler.removeMessages(2);
                this.presenter.view.onOpenDoorSuccess();
                // The open duration comes from deviceExtStatus, so the timer restarts only when it is present.
                if (this.presenter.deviceInfo.deviceExtStatus != null) {
                    EntraceDoorOperateDialogPresent.restartStatusTimer(this.presenter, this.presenter.deviceInfo.deviceExtStatus.openDuration);
                }
                return;
            }
            // A failed reply is reported as an open failure with the same code-4 mapping.
            if (o.errorCode == 1610612754) {
                this.presenter.view.onOpenDoorFail(4);
            } else {
                this.presenter.view.onOpenDoorFail(o.errorCode);
            }
        }
    }

    /**
     * Non-ISAPI always-close. Success goes to onDoorOperateSuccess, not onCloseDoorSuccess, and
     * the timer is only cleared, never restarted. doorStatus 1 was set in sendDoorCommand.
     */
    static final class AlwaysCloseSubscriber extends DefaultSubscriber {
        final EntraceDoorOperateDialogPresent presenter;

        AlwaysCloseSubscriber(EntraceDoorOperateDialogPresent presenter) {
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
        public final void onNext(Object o) {
            this.presenter.view.onDoorOperateSuccess();
            this.presenter.handler.removeMessages(2);
        }
    }

    /**
     * ISAPI always-close. It writes doorStatus 1 only on statusCode 1 and reports failures to
     * onCloseDoorFail with the code-4 mapping.
     */
    static final class IsapiAlwaysCloseSubscriber extends DefaultSubscriber {
        final EntraceDoorOperateDialogPresent presenter;

        IsapiAlwaysCloseSubscriber(EntraceDoorOperateDialogPresent presenter) {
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
            // Same code mapping as the other ISAPI subscribers: 1610612754 becomes 4, anything
            // else passes through.
            if (o.errorCode == 1610612754) {
                this.presenter.view.onCloseDoorFail(4);
            } else {
                this.presenter.view.onCloseDoorFail(o.errorCode);
            }
        }
    }

    /**
     * Non-ISAPI always-open uses the same success and failure callbacks as a single open, but it
     * cancels any pending status refresh instead of scheduling one.
     */
    static final class AlwaysOpenSubscriber extends DefaultSubscriber {
        final EntraceDoorOperateDialogPresent presenter;

        AlwaysOpenSubscriber(EntraceDoorOperateDialogPresent presenter) {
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
        public final void onNext(Object o) {
            this.presenter.view.onOpenDoorSuccess();
            this.presenter.handler.removeMessages(2);
        }
    }

    /**
     * ISAPI always-open. It writes doorStatus 0 on statusCode 1, shows open success and cancels
     * the timer without restarting it.
     */
    static final class IsapiAlwaysOpenSubscriber extends DefaultSubscriber {
        final EntraceDoorOperateDialogPresent presenter;

        IsapiAlwaysOpenSubscriber(EntraceDoorOperateDialogPresent presenter) {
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
            // Failure codes follow the same 1610612754-to-4 mapping.
            if (o.errorCode == 1610612754) {
                this.presenter.view.onOpenDoorFail(4);
            } else {
                this.presenter.view.onOpenDoorFail(o.errorCode);
            }
        }
    }

    /**
     * Non-ISAPI single close. doorStatus 1 is already stored by sendDoorCommand, so onNext only
     * shows success and cancels any refresh pending from an earlier open.
     */
    static final class CloseDoorSubscriber extends DefaultSubscriber {
        final EntraceDoorOperateDialogPresent presenter;

        CloseDoorSubscriber(EntraceDoorOperateDialogPresent presenter) {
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
            this.presenter.view.onCloseDoorSuccess();
            this.presenter.handler.removeMessages(2);
        }
    }

    /**
     * ISAPI single close. It writes doorStatus 1 only when statusCode is 1, because the reply can
     * carry a refusal.
     */
    static final class IsapiCloseDoorSubscriber extends DefaultSubscriber {
        final EntraceDoorOperateDialogPresent presenter;

        IsapiCloseDoorSubscriber(EntraceDoorOperateDialogPresent presenter) {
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

    /**
     * Ends the biz door-status refresh. The map in updateEntraceStatus has already stored the
     * value, so onNext only calls notifyOperateFinish. Errors and completion give the view no
     * callback.
     */
    static final class DoorStatusSubscriber extends DefaultSubscriber {
        final EntraceDoorOperateDialogPresent presenter;

        DoorStatusSubscriber(EntraceDoorOperateDialogPresent presenter) {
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
            this.presenter.view.notifyOperateFinish();
        }
    }
}
