/*
 * Placeholder dispatcher: both execute overloads do nothing and it never matches a login state,
 * though it parses data as QRDeviceShare.
 */
package com.videogo.scan.dispatch;

import android.app.Activity;
import android.content.Context;

import com.videogo.pre.model.qrcode.QRBaseData;
import com.videogo.pre.model.qrcode.QRDeviceShare;

public class BaseSampleDispatcher extends AbstractDispatcher<QRBaseData> {

    @Override
    public void execute(Activity activity, boolean shouldFinish) {
        return;
    }

    @Override
    public void execute(Context context, boolean shouldFinish) {
        return;
    }

    @Override
    public int getMatchedLoginStates() {
        return 15;
    }

    @Override
    public boolean isLoginStateMatched(int currentState) {
        // Always false, so the mask 15 above never takes effect here.
        return false;
    }

    @Override
    public Class getDataClass() {
        return QRDeviceShare.class;
    }
}
