/*
 * Declares an ARouter provider for opening device settings screens, reached by device serial or by
 * a DeviceInfo2 or DeviceInfoEx object.
 */
package com.videogo.arouter

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.videogo.device.DeviceInfoEx
import unnamed.DeviceInfo2

/**
 * 设备设置服务
 */
interface DeviceSettingService: IProvider {

    fun openDeviceSettingsBySerial(context: Context, deviceSerial: String)

    fun openDeviceConfig(context: Context, deviceInfo: DeviceInfo2)

    fun openDeviceInfoSettings(context: Context, deviceInfo: DeviceInfoEx)
}
