/*
 * Expandable channel list used to pick a single camera channel. The base fragment drives loading
 * through the presenter, while this class supplies the adapter and registers managers and binders
 * for title groups, device groups and channel rows. It turns device or channel taps into a
 * SimpleDeviceCameraPair, which it hands to the listener given to newInstance. Channels that are
 * already enabled are refused with a toast. Disconnected devices produce a pair from the raw
 * device id and the channel number, while connected ones convert the id to Long and also pass the
 * channel type.
 */
package com.hikvision.hikconnect.cameralist.liveone.line.page

import android.os.Bundle
import com.hikvision.hikconnect.cameralist.base.adapter.manager.TitleExpandViewManager
import com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.BaseExpandMultiItemAdapter
import com.hikvision.hikconnect.cameralist.base.page.BaseChannelListContract
import com.hikvision.hikconnect.cameralist.base.page.BaseChannelListExpandListViewFragment
import com.hikvision.hikconnect.cameralist.liveone.line.adapter.LiveOneSelectChannelListAdapter
import com.elvoro.iVMS.entity.LocalDevice
import com.videogo.arouter.CameraListService
import com.videogo.device.DeviceInfoEx
import com.videogo.pre.model.camera.SimpleDeviceCameraPair
import unnamed.AdapterConfig
import unnamed.ChannelInfo
import unnamed.DeviceChannelItem
import unnamed.DeviceInfo2
import com.hikvision.hikconnect.R
import unnamed.SelectChildAdapter
import unnamed.SelectDeviceAdapter
import unnamed.ValueHolder

class LiveOneLineChannelListFragment : BaseChannelListExpandListViewFragment(), LiveOneLineChannelListContract.LineChannelListView {

    /**
     * Never changed here, so isCheckable always reports false.
     */
    private var checkable: Boolean = false


    /**
     * @return true 支持设备多选
     */
    private var isMultiSelectable: Boolean = false

    /**
     * 从外部监听选中的返回
     */
    private var selectListener: CameraListService.OnCameraPickedListener? = null
    /**
     * Built on first use, so createPresenter returns the same instance on every call.
     */
    private val presenter by lazy {
        LiveOneLineChannelListPresenter(this)
    }

    companion object {

        /**
         * The list goes into the arguments bundle under the activity's extra key, while the
         * listener is kept only as a field on this instance.
         */
        fun newInstance(list: ArrayList<SimpleDeviceCameraPair>, listener: CameraListService.OnCameraPickedListener): LiveOneLineChannelListFragment {

            val fragment = LiveOneLineChannelListFragment()
            fragment.selectListener = listener
            val args = Bundle()
            args.putParcelableArrayList("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST", list)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): BaseChannelListContract.Presenter {
        return presenter
    }

    override fun isCheckable(): Boolean {
        return checkable
    }

    override fun isMultiSelectable(): Boolean {
        return isMultiSelectable
    }

    /**
     * 注册item的绑定view
     */
    override fun registerItemBinders() {
        adapter.registerGroupManager(ValueHolder::class.java, TitleExpandViewManager())
        // The fragment is passed as the config for both the channel-row and device adapters; the
        // cast throws ClassCastException if the fragment is not an AdapterConfig.
        val config = (this as AdapterConfig)
        adapter.registerChildManager(DeviceChannelItem::class.java, SelectChildAdapter(config))
        // The single SelectDeviceAdapter list is shared by both group binders, so DeviceInfoEx and
        // LocalDevice groups render through the same device adapter.
        val list = mutableListOf<Any>()
        list.add(SelectDeviceAdapter(config))
        adapter.registerGroupBinder(DeviceInfoEx::class.java, DeviceInfoExBinder(list,list))
        adapter.registerGroupBinder(LocalDevice::class.java, LocalDeviceBinder(list,list))
    }

    override fun createAdapter(): BaseExpandMultiItemAdapter? {
        return LiveOneSelectChannelListAdapter()
    }

    /**
     * A device whose channel is already playing is refused with a toast rather than picked.
     */
    override fun onDeviceClick(deviceInfoEx: DeviceInfo2) {
        // Only the first sub-channel is consulted, and an empty subChannels list throws
        // IndexOutOfBoundsException here.
        if (deviceInfoEx.subChannels[0].isEnabled) {
            showToast(R.string.channel_opened)
            return
        }
        deviceInfoEx.subChannels[0].let { iCameraInfo ->
            val mSimpleDeviceCameraPair = if (!deviceInfoEx.isConnected) {
                SimpleDeviceCameraPair(deviceInfoEx.deviceId, iCameraInfo.channelNo)
            } else {
                SimpleDeviceCameraPair(deviceInfoEx.deviceId.toLong(), iCameraInfo.channelNo, iCameraInfo.channelType)
            }
            // With no listener set, the tap is dropped without any feedback.
            selectListener?.also { listener ->
                listener.onCameraPicked(mSimpleDeviceCameraPair)
            }
        }
    }

    /**
     * Applies the same enabled check and pair construction as onDeviceClick, but to the tapped
     * channel instead of the first one.
     */
    override fun onChannelClick(deviceInfoEx: DeviceInfo2, iCameraInfo: ChannelInfo) {
        if(iCameraInfo.isEnabled){
            showToast(R.string.channel_opened)
            return
        }
        val mSimpleDeviceCameraPair = if (!deviceInfoEx.isConnected) {
            SimpleDeviceCameraPair(deviceInfoEx.deviceId, iCameraInfo.channelNo)
        } else {
            SimpleDeviceCameraPair(deviceInfoEx.deviceId.toLong(), iCameraInfo.channelNo, iCameraInfo.channelType)
        }
        selectListener?.onCameraPicked(mSimpleDeviceCameraPair)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
