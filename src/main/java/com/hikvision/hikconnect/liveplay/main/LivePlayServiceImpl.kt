/*
 * Routing service that turns channel lists into SimpleDeviceCameraPair lists and opens
 * /liveplay/main with them, and that inspects a given fragment's cameras when it is a
 * LivePlayFragment. Every play method ends in open, which passes the pairs and the start index as
 * extras that MainLivePlayActivity reads. When the fragment is of another kind, the fragment
 * queries return false or the stored selection.
 */
package com.hikvision.hikconnect.liveplay.main

import android.content.Context
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.elvoro.iVMS.entity.channel.LocalChannel
import com.hikvision.hikconnect.liveplay.base.page.LivePlayFragment
import com.hikvision.hikconnect.liveplay.main.page.MainLivePlayFragment
import com.videogo.arouter.LivePlayService
import com.videogo.pre.model.camera.SimpleDeviceCameraPair
import unnamed.ChannelInfo
import unnamed.DeviceInfo2

/**
 * Opens the live-play page (/liveplay/main) for channels, and answers about the cameras of a
 * live-play page.
 */
@Route(path = "/liveplay/service")
class LivePlayServiceImpl : LivePlayService {
    /**
     * Returned by getSelectedCameras when the fragment is not a LivePlayFragment or has no
     * cameras; setSelectedCameras replaces it as a whole.
     */
    private var selectedCameras = ArrayList<SimpleDeviceCameraPair>()

    override fun init(context: Context?) {
    }

    /**
     * Opens every channel of the device, starting at the first.
     */
    override fun playLiveDevice(deviceInfo: DeviceInfo2) = playLiveList(deviceInfo.getChannels(), 0)

    override fun playLiveItem(deviceCameraData: ChannelInfo) = playLiveList(listOf(deviceCameraData), 0)

    override fun playLiveList(deviceCameraList: List<ChannelInfo>, index: Int) =
        open(ArrayList(deviceCameraList.map { toPair(it) }), index)

    override fun playLiveCamera(deviceSerial: String, channelNum: Int) =
        open(arrayListOf(SimpleDeviceCameraPair(deviceSerial, channelNum)), 0)

    override fun setSelectedCameras(cameras: ArrayList<SimpleDeviceCameraPair>, notify: Boolean) {
        selectedCameras = cameras
    }

    override fun getSelectedCameras(fragment: Fragment, data: ArrayList<SimpleDeviceCameraPair>): List<SimpleDeviceCameraPair> =
        (fragment as? LivePlayFragment)?.cameras?.map { it.toSimpleDeviceCameraPair() } ?: selectedCameras

    override fun createLivePlayFragment(deviceCameraList: ArrayList<SimpleDeviceCameraPair>): Fragment =
        MainLivePlayFragment.newInstance(deviceCameraList)

    /**
     * Matches on the device serial alone, so any channel of that device counts; == true turns a
     * missing fragment or camera list into false.
     */
    override fun isDeviceInFragment(fragment: Fragment, deviceInfo: DeviceInfo2) =
        (fragment as? LivePlayFragment)?.cameras?.any { it.device.getSerialNumber() == deviceInfo.getSerialNumber() } == true

    /**
     * Both sides must agree on isLocal and channel number; local cameras are then matched by
     * database id, others by serial.
     */
    override fun isCameraInFragment(fragment: Fragment, deviceCameraData: SimpleDeviceCameraPair) =
        (fragment as? LivePlayFragment)?.cameras?.any { it.toSimpleDeviceCameraPair().let { pair ->
            pair.isLocal == deviceCameraData.isLocal && pair.channelNo == deviceCameraData.channelNo &&
                (if (pair.isLocal) pair.deviceDbId == deviceCameraData.deviceDbId else pair.deviceSerial == deviceCameraData.deviceSerial)
        } } == true

    override fun updateCameras(fragment: Fragment, data: ArrayList<SimpleDeviceCameraPair>) {
        (fragment as? LivePlayFragment)?.setCameraPairs(data)
    }

    /**
     * Local channels carry the device id and channel type; any other channel is keyed by serial
     * and number.
     */
    private fun toPair(channel: ChannelInfo) = if (channel is LocalChannel) {
        SimpleDeviceCameraPair(channel.deviceId, channel.getChannelNo(), channel.getChannelType())
    } else {
        SimpleDeviceCameraPair(channel.getSerial(), channel.getChannelNo())
    }

    private fun open(cameras: ArrayList<SimpleDeviceCameraPair>, index: Int) {
        ARouter.getInstance().build("/liveplay/main")
            .withParcelableArrayList(MainLivePlayFragment.EXTRA_CAMERAS, cameras)
            .withInt(MainLivePlayFragment.EXTRA_INDEX, index)
            .navigation()
    }
}
