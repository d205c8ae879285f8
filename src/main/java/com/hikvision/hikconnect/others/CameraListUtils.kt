package com.hikvision.hikconnect.others

import android.os.Parcelable
import com.elvoro.iVMS.entity.channel.LocalChannel
import com.videogo.pre.model.camera.SimpleDeviceCameraPair
import unnamed.CameraGroup
import unnamed.CameraManager
import unnamed.ChannelInfo
import unnamed.ChannelItem
import unnamed.DeviceInfo2
import unnamed.DeviceManager2
import unnamed.LocalDeviceManager2

/** The devices and channels the channel lists show: the cloud ones, then the local ones. */
object CameraListUtils {

    fun getAllDevices(): List<DeviceInfo2> =
        DeviceManager2.getInstance().deviceList + LocalDeviceManager2.getInstance().devices

    fun getAllCameras(): List<ChannelInfo> = getAllDevices().flatMap { it.subChannels }

    /** The channels of the pairs (SimpleDeviceCameraPair) that are still known. */
    fun toCameraInfoList(pairs: List<Parcelable>): List<ChannelInfo> =
        getMemoryCameras(pairs.filterIsInstance<SimpleDeviceCameraPair>())

    fun getMemoryCameras(pairs: List<SimpleDeviceCameraPair>): List<ChannelInfo> = pairs.mapNotNull { findChannel(it) }

    /** The channels of a favourite group (local device channels) that are still known. */
    fun getGroupCameras(channels: List<ChannelItem>): List<ChannelInfo> = channels.mapNotNull {
        LocalDeviceManager2.getInstance().getDevice(it.deviceId)?.findChannel(it.channelType, it.channelNo)
    }

    fun toPlayPairs(cameras: List<ChannelInfo>): ArrayList<SimpleDeviceCameraPair> = ArrayList(cameras.map {
        if (it is LocalChannel) SimpleDeviceCameraPair(it.deviceId, it.channelNo, it.channelType)
        else SimpleDeviceCameraPair(it.serial, it.channelNo)
    })

    fun toMemoryPlayPairs(cameras: List<ChannelInfo>): ArrayList<SimpleDeviceCameraPair> = toPlayPairs(cameras)

    /** The device to share for a favourite group: the device of its first channel still known, or null. */
    fun getShareInfo(group: CameraGroup): DeviceInfo2? =
        group.channels.firstNotNullOfOrNull { LocalDeviceManager2.getInstance().getDevice(it.deviceId) }

    private fun findChannel(pair: SimpleDeviceCameraPair): ChannelInfo? =
        if (pair.isLocal) LocalDeviceManager2.getInstance().getDevice(pair.deviceDbId)?.findChannel(pair.channelType, pair.channelNo)
        else CameraManager.getInstance().getCamera(pair.deviceSerial, pair.channelNo)
}
