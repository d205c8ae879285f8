/*
 * Drives a three-step password change for an entrance-guard device: verify the current password,
 * enter a new one, then confirm it. Each full entry from the view arrives at onPwdInputFull, which
 * acts according to step and moves step forward only on success. Devices whose model resolves to
 * DS_K1T8003 are handled with ISAPI requests from DeviceRepository, and all others through
 * IEntraceGuardBiz. Outcomes return to the view through the contract callbacks, and the view reads
 * step and firstPwd directly when it redraws.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.content.Context;

import com.hikvision.hikconnect.R;
import com.videogo.app.BasePresenter;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.UniqueDeviceModel;
import com.videogo.exception.AlarmHostException;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IEntraceGuardBiz;
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

import unnamed.DeviceRepository;
import rx.Observable;
import rx.Subscriber;

public class EntracePwdOperatePresent extends BasePresenter implements EntracePwdOperateContract.Present {
    Context context;
    /**
     * Holds the new password from step 1 until step 2 compares the confirmation against it.
     */
    String firstPwd;
    IEntraceGuardBiz biz;
    DeviceInfoEx deviceInfo;
    EntracePwdOperateContract.EntracePwdOperateView view;
    // 0: verify the current password, 1: enter the new password, 2: confirm the new password
    int step = 0;

    public EntracePwdOperatePresent(EntracePwdOperateContract.EntracePwdOperateView view, DeviceInfoEx deviceInfoEx, Context context) {
        super(view);
        this.deviceInfo = deviceInfoEx;
        this.view = view;
        this.context = context;
        this.biz = BizFactory.create(IEntraceGuardBiz.class);
    }

    /**
     * Handles one complete password entry, where pwd is the typed value and oldCodePwd is the
     * view's current old password. oldCodePwd is only used when setting a password on a device
     * that is not a DS_K1T8003.
     */
    public final void onPwdInputFull(final String pwd, String oldCodePwd) {
        switch (this.step) {
            case 0:
                if (UniqueDeviceModel.Companion.fromText(this.deviceInfo.getModel()) == UniqueDeviceModel.DS_K1T8003) {
                    this.view.showWaitingDialog();
                    // The entered password goes with the device serial into an ISAPI request, and
                    // the response decides whether it is accepted.
                    subscribeOnIoObserveMain(DeviceRepository.getIsapiAlt(this.deviceInfo.getDeviceSerial(), pwd).rxGet(), new Subscriber() {
                        @Override
                        public final void onError(Throwable throwable) {
                            EntracePwdOperatePresent.this.view.dismissWaitingDialog();
                            // Only the two known exception types carry a usable code; anything
                            // else reports 0, which the view shows as a generic failure.
                            int errorCode = 0;
                            if (throwable instanceof AlarmHostException) {
                                errorCode = ((AlarmHostException) throwable).getErrorCode();
                            } else if (throwable instanceof VideoGoNetSDKException) {
                                errorCode = ((VideoGoNetSDKException) throwable).getErrorCode();
                            }
                            EntracePwdOperatePresent.this.view.onPwdError(errorCode);
                        }

                        @Override
                        public final void onCompleted() {
                        }

                        @Override
                        public final void onNext(Object t) {
                            NormalIsapiRes res = (NormalIsapiRes) t;
                            EntracePwdOperatePresent.this.view.dismissWaitingDialog();
                            // A statusCode of 1 means the password was accepted. The step
                            // advances, the screen redraws, and the verified password becomes the
                            // view's old password. A null response only closes the waiting dialog
                            // and leaves the step unchanged.
                            if (res != null) {
                                if (res.statusCode == 1) {
                                    EntracePwdOperatePresent.this.step = 1;
                                    EntracePwdOperatePresent.this.view.refreshView();
                                    EntracePwdOperatePresent.this.view.setOldPwd(pwd);
                                    return;
                                }
                                int errorCode = res.errorCode;
                                // the device's wrong-password code is shown as the app's wrong-password error (4)
                                if (errorCode == 1610612754) {
                                    EntracePwdOperatePresent.this.view.onPwdError(4);
                                } else {
                                    EntracePwdOperatePresent.this.view.onPwdError(errorCode);
                                }
                            }
                        }
                    });
                    return;
                }
                this.view.showWaitingDialog();
                // On this path any emitted value counts as successful verification. The waiting
                // dialog is closed in onCompleted or onError rather than in onNext.
                subscribeOnIoObserveMain(this.biz.validatePwd(this.deviceInfo.getDeviceSerial(), pwd), new Subscriber() {
                    @Override
                    public final void onError(Throwable throwable) {
                        EntracePwdOperatePresent.this.view.dismissWaitingDialog();
                        int errorCode = 0;
                        if (throwable instanceof AlarmHostException) {
                            errorCode = ((AlarmHostException) throwable).getErrorCode();
                        } else if (throwable instanceof VideoGoNetSDKException) {
                            errorCode = ((VideoGoNetSDKException) throwable).getErrorCode();
                        }
                        EntracePwdOperatePresent.this.view.onPwdError(errorCode);
                    }

                    @Override
                    public final void onCompleted() {
                        EntracePwdOperatePresent.this.view.dismissWaitingDialog();
                    }

                    @Override
                    public final void onNext(Object obj) {
                        EntracePwdOperatePresent.this.step = 1;
                        EntracePwdOperatePresent.this.view.refreshView();
                        EntracePwdOperatePresent.this.view.setOldPwd(pwd);
                    }
                });
                return;
            case 1:
                // The first entry of the new password needs no request; it is only remembered
                // before moving on to confirmation.
                this.firstPwd = pwd;
                this.step = 2;
                this.view.refreshView();
                return;
            case 2:
                // If the confirmation differs, for example "123465" after "123456", the user sees
                // a toast, the field is cleared and the step stays at 2. Only the confirmation has
                // to be typed again.
                if (!pwd.equals(this.firstPwd)) {
                    Utils.showToast(this.context, R.string.password_no_equals);
                    this.view.clearPwdInput();
                    return;
                } else if (UniqueDeviceModel.Companion.fromText(this.deviceInfo.getModel()) == UniqueDeviceModel.DS_K1T8003) {
                    // The ISAPI set request sends just the serial and the new password; oldCodePwd
                    // is not used on this path.
                    Observable isapi = DeviceRepository.getIsapiWithFlag(this.deviceInfo.getDeviceSerial(), pwd).rxGet();
                    this.view.showWaitingDialog();
                    subscribeOnIoObserveMain(isapi, new Subscriber() {
                        @Override
                        public final void onCompleted() {
                        }

                        @Override
                        public final void onError(Throwable throwable) {
                            EntracePwdOperatePresent.this.view.onPwdSetFailed();
                            EntracePwdOperatePresent.this.view.dismissWaitingDialog();
                        }

                        @Override
                        public final void onNext(Object t) {
                            NormalIsapiRes res = (NormalIsapiRes) t;
                            EntracePwdOperatePresent.this.view.dismissWaitingDialog();
                            if (res.statusCode == 1) {
                                // Marking the local device status as 1 makes isSafetyModeEnabled
                                // return true from now on.
                                EntracePwdOperatePresent.this.deviceInfo.deviceExtStatus.remoteControlPwdStatus = 1;
                                EntracePwdOperatePresent.this.view.onPwdSetSuccess();
                                return;
                            }
                            EntracePwdOperatePresent.this.view.onPwdSetFailed();
                        }
                    });
                    return;
                } else {
                    this.view.showWaitingDialog();
                    // Here the old and new passwords both go to the business layer. The observable
                    // gets the shared scheduler transformer and is subscribed to directly, not
                    // through subscribeOnIoObserveMain.
                    Observable obList = this.biz.setPassword(this.deviceInfo.getDeviceSerial(), oldCodePwd, pwd).compose(Utils.applySchedulers());
                    obList.subscribe(new Subscriber() {
                        @Override
                        public final void onError(Throwable throwable) {
                            EntracePwdOperatePresent.this.view.onPwdSetFailed();
                            EntracePwdOperatePresent.this.view.dismissWaitingDialog();
                        }

                        @Override
                        public final void onCompleted() {
                            EntracePwdOperatePresent.this.view.dismissWaitingDialog();
                        }

                        @Override
                        public final void onNext(Object obj) {
                            EntracePwdOperatePresent.this.deviceInfo.deviceExtStatus.remoteControlPwdStatus = 1;
                            EntracePwdOperatePresent.this.view.onPwdSetSuccess();
                        }
                    });
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Null-safe for the device, but it expects deviceExtStatus to be present whenever a device is.
     */
    public final boolean isSafetyModeEnabled() {
        return this.deviceInfo != null && this.deviceInfo.deviceExtStatus.remoteControlPwdStatus == 1;
    }
}
