/*
 * Turns the card list into a tablet grid. createAdapter builds one holder manager per card kind
 * plus a resolver that picks one for each item. getItems flattens groups, devices and channels
 * into the grid's item list. The layout manager uses the cache's span count, so each row fits the
 * cached card width. The click overrides pass each card's taps on to the base fragment's actions.
 */
package com.hikvision.hikconnect.cameralist.home.pad.page

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.MultiItemAdapter
import com.hikvision.hikconnect.cameralist.home.card.page.HomeCardChannelListFragment
import com.hikvision.hikconnect.cameralist.home.pad.common.PadItemCardParamsCache
import com.hikvision.hikconnect.others.CameraListUtils
import com.videogo.device.DeviceCategory
import com.videogo.device.DeviceInfoEx
import com.videogo.device.DeviceModel
import unnamed.BaseCameraHolderManager
import unnamed.BasicDeviceHolderManager
import unnamed.CameraGroup
import unnamed.CollectionHolderManager
import unnamed.DeviceChannelItem
import unnamed.DeviceInfo2
import unnamed.DoorbellHolderManager
import unnamed.EntranceHolderManager
import unnamed.FavoriteManager
import unnamed.MultiChannelAlarmDelegate
import unnamed.MultiChannelDeviceAdapter
import unnamed.PadMultiChannelStatusAdapter
import unnamed.PyronixHolderManager
import unnamed.VisDeviceHolderManager

/**
 * The camera list on a tablet: a grid of cards, the favourite groups first, then each device, a
 * device with several channels followed by a card for each of them.
 */
class PadHomeChannelListFragment : HomeCardChannelListFragment() {

    override fun createAdapter(context: Context): MultiItemAdapter {
        val collection = CollectionHolderManager(context, this)
        val camera = BaseCameraHolderManager(context, this)
        val device = BasicDeviceHolderManager(context, this)
        val multiChannel = MultiChannelDeviceAdapter(context, this)
        val alarmHost = MultiChannelAlarmDelegate(context, this)
        val router = PadMultiChannelStatusAdapter(context, this)
        val vis = VisDeviceHolderManager(context, this)
        val doorbell = DoorbellHolderManager(context, this)
        val entrance = EntranceHolderManager(context, this)
        val pyronix = PyronixHolderManager(context, this)
        // Groups and channel items are matched by class; anything else must be a DeviceInfo2, or
        // the cast below throws.
        return MultiItemAdapter(listOf(collection, camera, device, multiChannel, alarmHost, router, vis, doorbell, entrance, pyronix)) {
            if (it is CameraGroup) return@MultiItemAdapter collection
            if (it is DeviceChannelItem) return@MultiItemAdapter camera
            val info = it as DeviceInfo2
            // The cases are tried in order: a DS-K device with three channels becomes an entrance
            // card before the channel count is checked. Only devices that fall through every
            // earlier case become multi-channel cards.
            when {
                info.deviceModel == DeviceModel.PYRONIX -> pyronix
                // a VIS device with one channel is a doorbell; one with more lists its door stations
                info is DeviceInfoEx && info.deviceType == "VIS" -> if (info.subChannels.size <= 1) doorbell else vis
                info is DeviceInfoEx && info.deviceType == "DS-K" -> entrance
                info.deviceModel.category == DeviceCategory.ALARM_BOX -> alarmHost
                info.deviceModel == DeviceModel.W2S -> router
                info.subChannels.size > 1 -> multiChannel
                else -> device
            }
        }
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager =
        GridLayoutManager(context, PadItemCardParamsCache.SPAN_COUNT)

    override fun getItems(): List<Any> {
        // The favourite groups come first; for example, one group, a four-channel device and a
        // one-channel device give 1 + 1 + 4 + 1 = 7 items.
        val items = ArrayList<Any>(FavoriteManager.getInstance().groups)
        for (device in CameraListUtils.getAllDevices()) {
            items.add(device)
            // This test ignores the device type, so a VIS device with several channels is also
            // followed by channel cards.
            if (device.subChannels.size > 1) {
                device.subChannels.forEach { items.add(DeviceChannelItem(device, it)) }
            }
        }
        return items
    }

    override fun onDeviceSettingClick(device: DeviceInfo2) {
        onDeviceSettings(device)
    }

    override fun onUpgradeClick(device: DeviceInfo2) {
        // An upgrade tap opens the same device settings as the settings tap.
        onDeviceSettings(device)
    }

    override fun onPyronixClick(device: DeviceInfo2) {
        onPyronixVerify(device)
    }

    override fun onPyronixSettingClick(device: DeviceInfo2) {
        onPyronixSetting(device)
    }

    override fun onEntranceDetailClick(device: DeviceInfo2) {
        onEntranceGuard(device)
    }

    override fun onEntranceDoorClick(device: DeviceInfo2) {
        onEntranceGuard(device)
    }

    override fun onCollectionClick(group: CameraGroup) {
        onCameraGroupChecked(group)
    }

    override fun onCollectionEditClick(group: CameraGroup) {
        onFavoriteSettings(group)
    }

    /**
     * Editing a group and adding to it both open the favourite settings.
     */
    override fun onCollectionAddClick(group: CameraGroup) {
        onFavoriteSettings(group)
    }
}
