/*
 * Invisible launch target that turns a call notification into the ring/call route and then closes
 * itself. The launch extras are copied into fields so that asynchronous callbacks can still build
 * the navigation after onCreate returns. Both routing paths post StopPreviewEvent first and pass a
 * CallerInfo with devType 11 and the call id. The device lookup and the account request are
 * chained, so the ring screen opens through startVideoIntercom only after both succeed.
 */
package com.hikvision.hikconnect.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.app.BaseActivity;
import com.videogo.eventbus.StopPreviewEvent;
import com.videogo.pre.model.device.doorbell.CallerInfo;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountRepository;
import unnamed.CallComponent;
import unnamed.ComponentRegistry;
import unnamed.DeviceRepository;
import unnamed.Logger;

public class EmptyActivity extends BaseActivity {

    String deviceId;
    private int channelNo;
    private String callId;
    private String notificationId = null;
    /**
     * Only the path through startVideoIntercom copies this into CallerInfo; the immediate flag 2
     * path does not set it.
     */
    private String alarmOccurTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        //固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // The flag extra selects the action: 1 loads the device and then account info, then opens
        // the ring/call screen; 2 opens it at once; anything else only finishes.
        deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        channelNo = getIntent().getIntExtra("com.videogo.EXTRA_CHANNEL_NO", 0);
        int flag = getIntent().getIntExtra("com.videogo.EXTRA_FLAG", 0);
        notificationId = getIntent().getStringExtra("NOTIFICATION_ID");
        alarmOccurTime = getIntent().getStringExtra("com.videogo.ALARM_OCCUR_TIME");
        callId = getIntent().getStringExtra("com.videogo.CALL_ID");
        switch (flag) {
            case 1:
                // With an empty device id, flag 1 does nothing but finish.
                if (!TextUtils.isEmpty(deviceId))
                DeviceRepository.getDevice(deviceId).asyncGet(new AsyncListener() {
                    // A failed device lookup ends the flow silently, with no account request and
                    // no call screen.
                    @Override
                    public void onError(Object error) {
                    }

                    @Override
                    public void onResult(Object data, From from) {
                        requestAccountInfo();
                    }
                });
                break;
            case 2: {
                Logger.info("EmptyActivity", "start video intercom");
                EventBus.getDefault().post(new StopPreviewEvent());
                CallerInfo callerInfo = new CallerInfo();
                // Built inline rather than through startVideoIntercom, so this CallerInfo carries
                // no alarm time.
                callerInfo.devType = 11;
                callerInfo.callId = callId;
                ARouter.getInstance().build("/liveplay/ring")//响铃/通话
                        .withString("com.videogo.EXTRA_DEVICE_ID", deviceId)
                        .withString("NOTIFICATION_ID", notificationId)
                        .withInt("com.videogo.EXTRA_CHANNEL_NO", channelNo)
                        .withSerializable("com.videogo.EXTRA_CALLER_INFO", callerInfo)
                        .navigation();
                break;
            }
            default:
                break;
        }

        // Runs in every case right after any asynchronous lookup starts, so this screen does not
        // stay open while the lookups run.
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the CallComponent helper only when one is found, so a missing helper is
        // not an error.
        super.onDestroy();
        ComponentRegistry eventHelper = ComponentRegistry.get(CallComponent.class);
        if (eventHelper != null) {
            eventHelper.unregister(this);
        }
    }

    /**
     * Stops any running preview through the event bus before routing, and adds the stored alarm
     * time to the given caller info.
     */
    public final void startVideoIntercom(CallerInfo callerInfo) {
        Logger.info("EmptyActivity", "start video intercom");
        EventBus.getDefault().post(new StopPreviewEvent());
        callerInfo.setAlarmOccurTime(alarmOccurTime);
        ARouter.getInstance().build("/liveplay/ring")//响铃/通话
                .withString("com.videogo.EXTRA_DEVICE_ID", deviceId)
                .withString("NOTIFICATION_ID", notificationId)
                .withInt("com.videogo.EXTRA_CHANNEL_NO", channelNo)
                .withSerializable("com.videogo.EXTRA_CALLER_INFO", callerInfo)
                .navigation();
    }

    /**
     * Second step of the flag 1 path: fetches account info remotely and, on success, starts the
     * intercom with a new CallerInfo; errors are ignored.
     */
    private void requestAccountInfo() {
        AccountRepository.fetchAccountInfo().asyncRemote(new AsyncListener() {
            @Override
            public void onError(Object error) {
            }

            @Override
            public void onResult(Object data, From from) {
                CallerInfo callerInfo = new CallerInfo();
                callerInfo.devType = 11;
                callerInfo.callId = callId;
                startVideoIntercom(callerInfo);
            }
        });
    }

}
