/*
 * An ARouter service that picks which RemotePlayBackUtils call opens playback. A local device with
 * a local channel opens local playback. Otherwise a DeviceInfoEx device opens cloud playback of
 * the channel number, and any other pair opens nothing.
 */
package com.hikvision.hikconnect.playback

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.elvoro.iVMS.entity.LocalDevice
import com.elvoro.iVMS.entity.channel.LocalChannel
import com.videogo.alarm.AlarmLogInfo
import com.videogo.arouter.PlaybackService
import com.videogo.device.DeviceInfoEx
import unnamed.ChannelInfo
import unnamed.DeviceInfo2

/**
 * Opens the playback pages: a channel's playback (local or cloud), an alarm's playback and the
 * empty playback page.
 */
@Route(path = "/playback/service")
class PlaybackServiceImpl : PlaybackService {

    /**
     * Keeps no context; every method is given its activity.
     */
    override fun init(context: Context?) {
    }

    override fun openPlayback(activity: Activity, deviceInfo: DeviceInfo2, cameraInfo: ChannelInfo) {
        if (deviceInfo is LocalDevice && cameraInfo is LocalChannel) {
            RemotePlayBackUtils.openLocalPlayBack(activity, deviceInfo, cameraInfo)
        } else if (deviceInfo is DeviceInfoEx) {
            RemotePlayBackUtils.openRemotePlayBack(activity, deviceInfo, cameraInfo.getChannelNo())
        }
    }

    override fun openPlaybackFromAlarm(activity: Activity, alarmData: AlarmLogInfo) =
        RemotePlayBackUtils.openAlarmPlayback(activity, alarmData)

    override fun openPlaybackList(activity: Activity) = RemotePlayBackUtils.openPlayBack(activity)

    /** Plays the device's camera at fileIndex of its camera list (the first when out of range). */
    override fun openPlaybackAt(activity: Activity, deviceInfo: DeviceInfoEx, fileIndex: Int) {
        val cameras = deviceInfo.getCameraList()
        // indices runs from 0 to size - 1. With three cameras, fileIndex 2 plays the third
        // camera's channel, while 3 or -1 fall back to the device's own channel number.
        val channelNo = if (fileIndex in cameras.indices) cameras[fileIndex].getChannelNo() else deviceInfo.getChannelNo()
        RemotePlayBackUtils.openRemotePlayBack(activity, deviceInfo, channelNo)
    }
}
