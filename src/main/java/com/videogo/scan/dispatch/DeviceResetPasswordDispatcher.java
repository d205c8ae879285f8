/*
 * Hands a parsed reset-password code to the QR code service looked up by route, only when getS()
 * is set and the caller is a BaseActivity; the Context overload does nothing.
 */
package com.videogo.scan.dispatch;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.videogo.app.BaseActivity;
import com.videogo.arouter.qrcode.QrCodeService;
import com.videogo.pre.model.qrcode.QRResetPassword;

/**
 * 设备重置密码
 */
public class DeviceResetPasswordDispatcher extends AbstractDispatcher<QRResetPassword> {

    @Override
    public void execute(Activity activity, boolean shouldFinish) {
        if (null == mData || null == mData.getS()) {
            return;
        }

        if (activity instanceof BaseActivity) {
            QrCodeService qrCodeService = (QrCodeService) ARouter.getInstance().build("/qrcode/utils/service").navigation();
            // If the route yields no service, the scan has no effect.
            if (qrCodeService != null) {
                qrCodeService.handleResetPassword(mData, (BaseActivity) activity);
            }
        }
    }

    @Override
    public void execute(Context context, boolean shouldFinish) {

    }

    @Override
    public int getMatchedLoginStates() {
        return 15;
    }

    @Override
    public boolean isLoginStateMatched(int currentState) {
        // Uses the base test with the wider mask 15, so state 1 gives 1 & 15 = 1 and matches,
        // where the default mask 12 would not.
        boolean result = super.isLoginStateMatched(currentState);
        return result;
    }

    @Override
    public Class getDataClass() {
        return QRResetPassword.class;
    }
}
