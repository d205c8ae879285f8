/*
 * Static helpers that build intents to open playback screens. openPlayBack and openLocalPlayBack
 * start PlayBackActivity, the latter with a one-item channel list when both device and channel are
 * given. openRemotePlayBack does the same for a device camera, but only when CameraManager knows
 * that camera. openAlarmPlayback opens RemotePlayBackActivity at an alarm's time. The channel
 * lists use the extra key and the BaseDmInfo type values that PlayBackActivity.addScreenControl
 * reads.
 */
package com.hikvision.hikconnect.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.videogo.alarm.AlarmLogInfo;
import com.videogo.alarm.AlarmType;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.BaseDmInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;

import java.util.ArrayList;

import unnamed.CameraManager;
import unnamed.DeviceManager2;

/**
 * Remote PlayBack Utils Class
 */

public class RemotePlayBackUtils {
    /**
     * 打开录像回放<br>
     */
    public static void openPlayBack(Activity activity) {
        // Passing nulls skips the channel extra, so PlayBackActivity starts with no channel list
        // and every window empty.
        openLocalPlayBack(activity, null, null);
    }

    /**
     * 打开本地录像回放<br>
     *
     * @param ld     本地设备
     * @param camera 要回放的本地通道
     */
    public static void openLocalPlayBack(Activity activity, LocalDevice ld, LocalChannel camera) {
        Intent intent = new Intent();

        if (camera != null && ld != null) {
            ArrayList<BaseDmInfo> cameraInfoList = new ArrayList<>();
            BaseDmInfo cameraInfo = new BaseDmInfo();
            cameraInfo.localDeviceId = ld.getId();
            cameraInfo.channelNo = camera.getChannelNo();
            cameraInfo.channelType = camera.getChannelType();
            // Any type other than 35 makes PlayBackActivity look the channel up through
            // LocalDeviceManager2 by localDeviceId, channelType and channelNo.
            cameraInfo.type = 36;

            cameraInfoList.add(cameraInfo);

            // 传递参数
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST", cameraInfoList);
            intent.putExtras(bundle);
        }

        // 打开回放activity
        intent.setClass(activity, PlayBackActivity.class);
        activity.startActivity(intent);
    }

    public static void openRemotePlayBack(Activity activity, DeviceInfoEx device, int channelNo) {
        // If CameraManager has no camera for this serial and channel, no activity is started.
        CameraInfoEx cameraInfo = CameraManager.getInstance().getCamera(device.getSerialNumber(), channelNo);

        if (cameraInfo != null) {
            ArrayList<BaseDmInfo> channelList = new ArrayList<>();
            BaseDmInfo deviceInfo = new BaseDmInfo();
            // Type 35 sends PlayBackActivity to the remote lookup by serial and channel number.
            deviceInfo.type = 35;
            deviceInfo.channelNo = channelNo;
            deviceInfo.serial = device.getSerialNumber();
            channelList.add(deviceInfo);
            // 传递参数
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST", channelList);
            Intent intent = new Intent(activity, PlayBackActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("com.videogo.EXTRA_NETWORK_TIP", false);
            activity.startActivity(intent);
        }
    }

    public static void openAlarmPlayback(Activity activity, AlarmLogInfo alarmLogInfo) {

        AlarmLogInfo linkageAlarmInfo = alarmLogInfo.relatedAlarm;
        // 探测器联动IPC的报警，使用关联消息回放
        AlarmLogInfo playBackInfo = alarmLogInfo;
        // A linked detector alarm replaces the original one, so its device, channel and time are
        // what play back.
        if (linkageAlarmInfo != null && linkageAlarmInfo.getAlarmType() == AlarmType.DETECTOR_IPC_LINK) {
            playBackInfo = linkageAlarmInfo;
        }

        // 获取设备信息
        DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(playBackInfo.deviceSerial);
        // 打开报警回放界面
        Intent alarmPlayBackIntent = new Intent(activity, RemotePlayBackActivity.class);
        alarmPlayBackIntent.putExtra("com.videogo.EXTRA_ALARM_TIME", playBackInfo.alarmTime);
        alarmPlayBackIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", playBackInfo.deviceSerial);
        alarmPlayBackIntent.putExtra("com.videogo.EXTRA_CHANNEL_NO", playBackInfo.channelNo);
        alarmPlayBackIntent.putExtra("com.videogo.EXTRA_ACTIVITY_NAME", activity.getClass().getName());
        alarmPlayBackIntent.putExtra("com.videogo.EXTRA_NETWORK_TIP", false);

        // For SCP_AXIOM devices, the device id extra is overwritten with relationSerial, and the
        // flag records whether the alarm's device serial equals that relation serial. deviceInfo
        // is null when the serial is unknown, and then neither extra changes.
        if (deviceInfo != null && deviceInfo.getDeviceModel() == DeviceModel.SCP_AXIOM) {
            alarmPlayBackIntent.putExtra("com.videogoEXTRA_FROM_AXIOM", TextUtils.equals(playBackInfo.deviceSerial, playBackInfo.relationSerial));
            alarmPlayBackIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", playBackInfo.relationSerial);
        }
        activity.startActivity(alarmPlayBackIntent);
    }
}
