package com.videogo.arouter

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.videogo.alarm.AlarmLogInfo
import com.videogo.device.DeviceInfoEx
import unnamed.ChannelInfo
import unnamed.DeviceInfo2

/**
 * 回放服务
 */
interface PlaybackService: IProvider {

    /**
     * 通过通道打开回放
     */
    fun openPlayback(activity: Activity, deviceInfo: DeviceInfo2, cameraInfo: ChannelInfo)

    /**
     * 通过告警打开回放
     */
    fun openPlaybackFromAlarm(activity: Activity, alarmData: AlarmLogInfo)


    /**
     * 打开回放列表
     */
    fun openPlaybackList(activity: Activity)

    /**
     * 根据传入的文件下标定位到对应的item
     */
    fun openPlaybackAt(activity: Activity, deviceInfo: DeviceInfoEx, fileIndex: Int)
}
