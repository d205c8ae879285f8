/*
 * Declares the calls between the channel list pages and their presenter. The presenter loads
 * device pages and asks the page to redraw, report a failure or open the login flow. The page
 * turns user actions into its on… navigation callbacks and keeps the list of checked channels.
 */
package com.hikvision.hikconnect.cameralist.base.page

import android.view.View
import com.hikvision.hikconnect.library.view.pulltorefresh.PullToRefreshBase
import com.videogo.app.BaseContract
import unnamed.CameraGroup
import unnamed.ChannelInfo
import unnamed.DeviceInfo2

/** The channel list pages (home, picker) and their presenter. */
interface BaseChannelListContract {

    interface ChannelListView : BaseContract.BaseView {
        /**
         * Returns null until the page has built its pull-to-refresh view.
         */
        fun getPullToRefresh(): PullToRefreshBase<*>?
        fun getListContainer(): View?
        /** Redraws the list from the device caches. */
        fun refreshData()
        fun findViewById(id: Int): View?
        fun clearViewCache()
        /**
         * The default body passes the text straight on to showToast.
         */
        fun showToastMessage(msg: String?) = showToast(msg)
        fun resetPullToRefresh()
        fun updateFooterState(showLoadStatusLayout: Boolean)
        fun showNotLoginLayout()
        fun showDeviceList()
        /**
         * BaseChannelListPresenter passes true when DeviceManager2 still holds devices after a
         * failed load.
         */
        fun showDeviceFail(refreshTagImmediately: Boolean)
        fun updateScrollingEnabled()
        fun notifyCameraChanged()
        fun onCameraGroupChecked(cameraGroup: CameraGroup)
        fun onFavoriteSettings(favInfo: CameraGroup)
        fun playMemoryChannels()
        fun onDeviceSettings(deviceInfo: DeviceInfo2)
        fun onPyronixSetting(deviceInfo: DeviceInfo2)
        fun onPyronixVerify(deviceInfo: DeviceInfo2)
        fun onAlarmClick(deviceInfo: DeviceInfo2)
        fun onDeviceConnect(deviceInfo: DeviceInfo2)
        fun onEntranceGuard(deviceInfo: DeviceInfo2)
        fun onEntranceInfoUpdate(deviceInfo: DeviceInfo2)
        fun onShareDevice(deviceInfo: DeviceInfo2)
        fun onShareGroup(channelList: CameraGroup)
        fun onPlayChannel(deviceInfo: DeviceInfo2)
        fun onChannelSelected(deviceInfo: DeviceInfo2, cameraInfo: ChannelInfo)
        fun onDeviceSelected(device: DeviceInfo2)
        fun onLoginError(errorCode: Int)
        fun openActivityUtils()
        fun showTransferringDialog()
        /**
         * This list is mutable, unlike the default list, so callers may change the checked set in
         * place.
         */
        fun getCheckCameraList(): MutableList<ChannelInfo>
        fun getDefaultCameraList(): List<ChannelInfo>
        fun checkCamera(cameraInfo: ChannelInfo?)
    }

    interface Presenter : BaseContract.Presenter {
        /** Loads the device list again from its first page. */
        fun refreshDevices()
        /** Loads the next page of the device list. */
        fun loadMoreDevices()
        /**
         * BaseChannelListPresenter answers by calling openActivityUtils on the page.
         */
        fun login()
        /**
         * BaseChannelListPresenter passes the device straight back to onDeviceSelected.
         */
        fun selectDevice(device: DeviceInfo2)
    }
}
