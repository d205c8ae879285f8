/*
 * Acts on a device-share code once getU() is non-null. From an Activity it either returns that
 * value as the activity result or opens sharing through the service at the share route, then
 * finishes the activity; the Context overload always takes the service path and finishes nothing.
 */
package com.videogo.scan.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.videogo.arouter.reactnative.ShareReactService;
import com.videogo.pre.model.qrcode.QRDeviceShare;

/**
 * 设备分享
 */
public class DeviceShareDispatcher extends AbstractDispatcher<QRDeviceShare> {

    @Override
    public void execute(Activity context, boolean shouldFinish) {
        if (null == mData || null == mData.getU()) {
            return;
        }
        // With shouldFinish the value goes back to the caller under "data" with RESULT_OK instead
        // of starting a share.
        if (shouldFinish) {
            Intent intent = new Intent();
            intent.putExtra("data", mData.getU());
            context.setResult(Activity.RESULT_OK, intent);
        } else {
            ShareReactService shareReactNative = null;
            shareReactNative = (ShareReactService) ARouter.getInstance().build("/reactnative/share/service").navigation();
            if (shareReactNative != null) {
                shareReactNative.deviceShareByQrCode(context, mData.getU());
            }
        }
        // Reached from both branches, so the activity closes either way; only the early return for
        // missing data leaves it open.
        context.finish();
    }

    @Override
    public void execute(Context context, boolean shouldFinish) {
        if (null == mData || null == mData.getU()) {
            return;
        }
        ShareReactService shareReactNative = null;
        shareReactNative = (ShareReactService) ARouter.getInstance().build("/reactnative/share/service").navigation();
        if (shareReactNative != null) {
            shareReactNative.deviceShareByQrCode(context, mData.getU());
        }
    }

    @Override
    public int getMatchedLoginStates() {
        return 12;
    }

    @Override
    public boolean isLoginStateMatched(int currentState) {
        return 0 < (currentState & getMatchedLoginStates());
    }

    @Override
    public Class getDataClass() {
        return QRDeviceShare.class;
    }
}
