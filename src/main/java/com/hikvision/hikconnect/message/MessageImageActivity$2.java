/*
 * Confirm-button handler of the password dialog. It stores the typed password, then checks on an
 * IO thread whether the alarm's cached image can now be decrypted. The boolean result goes to
 * MessageImageActivity$2$1 on the main thread. With no device object, only the serial-keyed save
 * runs. Otherwise the password is persisted only if the device has no stored hash or the hash
 * equals the MD5 of the input. The in-memory input password and encryption key are updated in
 * either case.
 */
package com.hikvision.hikconnect.message;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.videogo.alarm.AlarmLogInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.MD5Util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

final class MessageImageActivity$2 implements DialogInterface.OnClickListener {
    final MessageImageActivity activity;
    final DeviceInfoEx deviceInfo;
    final AlarmLogInfo alarmInfo;

    MessageImageActivity$2(MessageImageActivity activity, DeviceInfoEx deviceInfo,
            AlarmLogInfo alarmInfo) {
        this.activity = activity;
        this.deviceInfo = deviceInfo;
        this.alarmInfo = alarmInfo;
    }

    public final void onClick(DialogInterface dialog, int which) {
        final String newPassword = activity.passwordEdit.getText().toString();
        if (deviceInfo == null) {
            DevPwdUtil.saveDevicePassword(alarmInfo.deviceSerial, newPassword);
        } else {
            if (TextUtils.isEmpty(deviceInfo.getEncryptPwd())
                    || TextUtils.equals(deviceInfo.getEncryptPwd(), MD5Util.md5(newPassword))) {
                deviceInfo.setPassword(newPassword);
                DevPwdUtil.savePassword(deviceInfo.getDeviceSerial(), newPassword,
                        deviceInfo.getCapability("support_modify_pwd"));
            }
            deviceInfo.inputPassword = newPassword;
            deviceInfo.setEncryptKey(newPassword);
        }

        // defer runs isImageDecryptable at subscription time on the io scheduler, not on the click
        // thread while the chain is being built.
        Observable
                .defer(new Func0() {
                    @Override
                    public final Object call() {
                        return Observable.just(activity.isImageDecryptable(alarmInfo));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageImageActivity$2$1(this), new Action1() {
                    @Override
                    public final void call(Object throwable) {
                    }
                });
    }

}
