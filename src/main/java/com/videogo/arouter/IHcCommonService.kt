package com.videogo.arouter

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.videogo.device.DeviceInfoEx
import unnamed.DeviceInfo2

/**
 * 提供给外部的服务
 */

interface IHcCommonService : IProvider {

    fun openMainPage()

    /**
     * 打开设备详情页面
     */
    fun openDeviceDetail(deviceInfo: DeviceInfo2)


    /**
     * Serial-only variant of openDeviceSettings, for callers without a DeviceInfoEx.
     */
    fun openDeviceSettingsBySerial(activity: Activity, deviceSerial: String)

    /**
     * 打开设备设置页面
     */
    fun openDeviceSettings(activity: Activity, deviceInfo: DeviceInfoEx)

    /**
     * The device list changed: the app's other device data follows it.
     */
    fun refreshDeviceData()

    /**
     * Empty companion object so extensions can be attached to IHcCommonService.Companion.
     */
    companion object
}
