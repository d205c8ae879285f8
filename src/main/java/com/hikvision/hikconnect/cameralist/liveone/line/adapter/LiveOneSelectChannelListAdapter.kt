/*
 * Expandable-list adapter that shows each device group's sub-channels as child rows, wrapping each
 * one as a DeviceChannelItem that pairs the device with the channel. getChildrenCount and getChild
 * both read the group through the base adapter's getGroup and handle only DeviceInfo2 groups; any
 * other group has no children. A missing channel list counts as zero children.
 */
package com.hikvision.hikconnect.cameralist.liveone.line.adapter

import com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.BaseExpandMultiItemAdapter
import com.videogo.device.DeviceModel
import unnamed.ChannelInfo
import unnamed.DeviceChannelItem
import unnamed.DeviceInfo2

class LiveOneSelectChannelListAdapter : BaseExpandMultiItemAdapter() {

    override fun getChildrenCount(groupPosition: Int): Int {
        if (getGroup(groupPosition) is DeviceInfo2) {
            val device: DeviceInfo2 = getGroup(groupPosition) as DeviceInfo2
            //只有一个通道的设备不展开子项，DOORDSK 除外
            if (device.isSupportAlarm() && countChildren(device) == 1 && device.deviceModel != DeviceModel.DOORDSK) {
                // Only the alarm-capable case collapses, so a one-channel device without alarm
                // support still shows its single child row.
                return 0
            }
            return countChildren(device)
        }
        return 0
    }

    private fun countChildren(deviceInfo2: DeviceInfo2): Int {
        return if(getChildren(deviceInfo2) == null) 0 else getChildren(deviceInfo2)!!.size
    }

    private fun getChildren(device: DeviceInfo2?): MutableList<ChannelInfo>? {
        return device?.subChannels
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        if (getGroup(groupPosition) is DeviceInfo2) {
            val device = getGroup(groupPosition) as DeviceInfo2
            // A position past the end, or a missing list, gives null instead of throwing.
            if (getChildren(device) != null && childPosition < countChildren(device)) {
                val channel = getChildren(device)!!.get(childPosition)
                return DeviceChannelItem(device, channel!!)
            }
        }
        return null
    }

}
