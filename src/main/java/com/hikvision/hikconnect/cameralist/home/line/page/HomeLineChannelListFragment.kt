/*
 * Builds the line-mode camera list on an expandable list: registerItemBinders maps each item class
 * to the delegate that draws it, and refreshData fills the adapter with the favourite groups
 * followed by every device. The fragment answers the delegates' questions through ItemChecker. It
 * turns their clicks into the base fragment's actions, such as playing, settings, sharing and the
 * door page. Both retry clicks reload all devices through the presenter, not just the tapped one.
 */
package com.hikvision.hikconnect.cameralist.home.line.page

import android.view.View
import com.elvoro.iVMS.entity.LocalDevice
import com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.BaseExpandMultiItemAdapter
import com.hikvision.hikconnect.cameralist.base.page.BaseChannelListContract
import com.hikvision.hikconnect.cameralist.base.page.BaseChannelListExpandListViewFragment
import com.hikvision.hikconnect.cameralist.base.page.BaseChannelListPresenter
import com.hikvision.hikconnect.others.CameraListUtils
import com.videogo.device.DeviceInfoEx
import unnamed.CameraGroup
import unnamed.CameraListAdapter
import unnamed.ChannelInfo
import unnamed.DeviceChannelItem
import unnamed.DeviceInfo2
import unnamed.DeviceItemDelegate
import unnamed.DoorStatusDelegate
import unnamed.ExpandDeviceDelegate
import unnamed.FavoriteManager
import unnamed.ItemBackgroundDelegate
import unnamed.ItemBinder
import unnamed.ItemChecker

/**
 * The line mode of the camera list: the favourite groups, then each device as a row, with its
 * channels under it when it has several. Tapping a channel or a one-channel device plays it.
 */
class HomeLineChannelListFragment : BaseChannelListExpandListViewFragment(), ItemChecker {

    override fun createPresenter(): BaseChannelListContract.Presenter = BaseChannelListPresenter(this)

    override fun checkLogin(): Boolean = true

    override fun isCheckable(): Boolean = false

    override fun isMultiSelectable(): Boolean = false

    override fun createAdapter(): BaseExpandMultiItemAdapter? = CameraListAdapter(emptyList())

    override fun registerItemBinders() {
        // The order of this list is the view type: index 0 draws an ordinary device row and index
        // 1 a door station row.
        val rows = mutableListOf<Any>(DeviceItemDelegate(this, this), DoorStatusDelegate(this, this))
        val binder = object : ItemBinder(rows) {
            // a door station gets the door row
            override fun getViewType(item: Any?): Int = if (item is DeviceInfoEx && item.deviceType == "DS-K") 1 else 0
        }
        // DeviceInfoEx and LocalDevice share one binder, so any item other than a DeviceInfoEx of
        // type DS-K takes row 0.
        adapter.registerGroupBinder(DeviceInfoEx::class.java, binder)
        adapter.registerGroupBinder(LocalDevice::class.java, binder)
        adapter.registerGroupManager(CameraGroup::class.java, ExpandDeviceDelegate(this))
        adapter.registerChildManager(DeviceChannelItem::class.java, ItemBackgroundDelegate(this, this))
    }

    override fun refreshData() {
        // Without a view, as before onCreateView or after onDestroyView, there is nothing to fill,
        // so the call is dropped.
        if (view == null) return
        // Groups always come first; an empty favourites list leaves just the devices.
        adapter.setData(FavoriteManager.getInstance().groups + CameraListUtils.getAllDevices())
    }

    override fun showLoginView(loginView: View?) {}

    override fun hideLoginView(loginView: View?) {}

    override fun isDeviceSelected(device: DeviceInfo2): Boolean = false

    /**
     * A channel counts as selected exactly when it is enabled, while no device is ever selected.
     */
    override fun isChannelSelected(channel: ChannelInfo): Boolean = channel.isEnabled

    override fun onItemClick(device: DeviceInfo2) {
        onPlayChannel(device)
    }

    override fun onSettingClick(device: DeviceInfo2) {
        onDeviceSettings(device)
    }

    override fun onShareClick(device: DeviceInfo2) {
        onShareDevice(device)
    }

    override fun onRetryChannelsClick(device: DeviceInfo2) {
        getPresenter().refreshDevices()
    }

    override fun onRetryStatusClick(device: DeviceInfo2) {
        getPresenter().refreshDevices()
    }

    override fun onDoorClick(device: DeviceInfo2) {
        onEntranceGuard(device)
    }

    override fun onGroupClick(group: CameraGroup) {
        onCameraGroupChecked(group)
    }

    override fun onGroupSettingClick(group: CameraGroup) {
        onFavoriteSettings(group)
    }

    override fun onGroupShareClick(group: CameraGroup) {
        onShareGroup(group)
    }
}
