/*
 * Expandable list adapter that shows devices as groups and their channels as children, leaving out
 * any channel already in defaultSelectList. The primary constructor reads children from
 * subChannels and the secondary one from channels.
 */
package unnamed

import com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.BaseExpandMultiItemAdapter
import com.videogo.device.DeviceModel

class CameraListAdapter(
    private val defaultSelectList: List<ChannelInfo>
) : BaseExpandMultiItemAdapter() {

    private var useDefaultSource = true

    /**
     * The Byte argument only picks this constructor; its value is never read.
     */
    constructor(defaultSelectList: List<ChannelInfo>, marker: Byte) : this(defaultSelectList) {
        useDefaultSource = false
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val group = getGroup(groupPosition)
        if (group is DeviceInfo2) {
            // A single channel is not listed under alarm devices, except DOORDSK
            if (group.isSupportAlarm && countChildren(group) == 1 && group.deviceModel != DeviceModel.DOORDSK) {
                return 0
            }
            return countChildren(group)
        }
        return 0
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        val group = getGroup(groupPosition)
        if (group is DeviceInfo2) {
            if (childPosition < countChildren(group)) {
                // Wraps the device and the channel at that index of the filtered list; an index
                // past its end gives null.
                return DeviceChannelItem(group, getVisibleCameras(group)[childPosition])
            }
        }
        return null
    }

    /**
     * 计算子项的显示个数
     */
    private fun countChildren(deviceInfo: DeviceInfo2): Int {
        return getVisibleCameras(deviceInfo).size
    }

    private fun getVisibleCameras(deviceInfo: DeviceInfo2): List<ChannelInfo> {
        // Each call rebuilds the filtered list, so counts and items match the device's current
        // data; contains relies on ChannelInfo equality.
        val allList = if (useDefaultSource) deviceInfo.subChannels else deviceInfo.channels
        if (defaultSelectList.isEmpty()) return allList

        val filteredList = mutableListOf<ChannelInfo>()
        for (channel in allList) {
            if (!defaultSelectList.contains(channel)) {
                filteredList.add(channel)
            }
        }
        return filteredList
    }
}
