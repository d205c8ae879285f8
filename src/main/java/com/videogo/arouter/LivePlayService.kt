/*
 * Declares an ARouter provider for live playback. Methods open the live screen for a device, a
 * channel, a channel list or a serial with channel number, and build the live fragment. Others
 * query or update the channels a given live fragment shows.
 */
package com.videogo.arouter

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.videogo.pre.model.camera.SimpleDeviceCameraPair
import unnamed.ChannelInfo
import unnamed.DeviceInfo2

/**
 * Defaults such as index 0 and notify true apply to Kotlin callers only, and implementations
 * inherit them without restating them.
 */
interface LivePlayService: IProvider {

    /**
     * 直接打开直播播放画面
     */
    fun playLiveDevice(deviceInfo: DeviceInfo2)

    /**
     * 直接打开直播播放画面
     */
    fun playLiveItem(deviceCameraData: ChannelInfo)

    /**
     * 根据传入的数据打开直播播放画面
     * @param deviceCameraList 设备和通道信息封装
     * @param index 焦点对象的下标
     */
    fun playLiveList(deviceCameraList: List<ChannelInfo>, index: Int = 0)

    /**
     * 直接打开单通道播放画面
     * @param deviceSerial 设备序列号
     * @param channelNum 通道号
     */
    fun playLiveCamera(deviceSerial: String, channelNum: Int)

    /**
     * 在直播播放画面选择通道之后，需要将通道列表传递给通道列表界面，设置为选择的通道
     */
    fun setSelectedCameras(cameras: ArrayList<SimpleDeviceCameraPair>, notify: Boolean = true)

    /**
     * 获取当前正在播放的通道列表
     */
    fun getSelectedCameras(fragment: Fragment, data: ArrayList<SimpleDeviceCameraPair>): List<SimpleDeviceCameraPair>

    /**
     * 创建直播播放画面Fragment
     */
    fun createLivePlayFragment(deviceCameraList: ArrayList<SimpleDeviceCameraPair>): Fragment


    /**
     * 直播播放画面是否包含此设备
     */
    fun isDeviceInFragment(fragment: Fragment, deviceInfo: DeviceInfo2): Boolean

    /**
     * 直播播放画面是否包含此通道
     */
    fun isCameraInFragment(fragment: Fragment, deviceCameraData: SimpleDeviceCameraPair): Boolean

    /**
     * 将通道列表更新进Fragment中
     */
    fun updateCameras(fragment: Fragment, data: ArrayList<SimpleDeviceCameraPair>)

    /**
     * Empty companion so extensions can be declared on LivePlayService.
     */
    companion object


}
