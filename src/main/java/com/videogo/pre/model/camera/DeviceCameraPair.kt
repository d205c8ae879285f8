/*
 * Pairs a device with one of its channels and exposes values read live from the two objects, so
 * later changes to either object show through.
 */
package com.videogo.pre.model.camera

import com.videogo.device.DeviceInfoEx
import unnamed.ChannelInfo
import unnamed.DeviceInfo2

/**
 * [DeviceInfo2]与[ChannelInfo]
 */
class DeviceCameraPair(
        val device: DeviceInfo2,
        val camera: ChannelInfo
) {
    val deviceSerial: String
        get() = device.serialNumber

    val deviceDbId: Long
        get() = device.addTime

    val channelNo: Int
        get() = camera.channelNo

    val channelType: Int
        get() = camera.channelType

    /**
     * The is check also covers subtypes, so any DeviceInfoEx subclass counts as non-local.
     */
    val isLocal: Boolean
        get() = device !is DeviceInfoEx
}
