/*
 * Shows a port-information row that opens DevicePortInfoActivity for the current device. A tip
 * appears when the device reports that its ports need configuring. The row requires an online
 * device, an app port setting other than 2, and HiDDNS info whose UPnP mapping mode is 1. Without
 * device info, updateView returns before touching visibility.
 */
package com.hikvision.hikconnect.devicemgt.setting.holder

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.devicelist.DevicePortInfoActivity
import com.videogo.device.DeviceInfoEx
import rx.subscriptions.CompositeSubscription
import unnamed.AlarmLogEvent
import unnamed.AppInfo
import unnamed.HolderCallback
import unnamed.SettingTypeAnnotation

@SettingTypeAnnotation(type = SettingType.TYPE_PORT_INFO)
class DevicePortInfoHolder(view: View, holderCallback: HolderCallback?, subscription: CompositeSubscription?) : AbstractSettingHolder(view, holderCallback, subscription) {

    private var portTipText: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_device_setting_port_info
    }

    override fun bindViews() {
        portTipText = findView(R.id.need_config_port_tv) as TextView?
    }

    override fun updateView() {
        // With no device info, both visibility and the click listener keep their previous state.
        val deviceExInfo = callback?.getDeviceInfo() ?: return
        if (canShow()) {
            setVisible(true)
            itemView.setOnClickListener(this)
            if (deviceExInfo.isNeedConfigPort) {
                // The !! relies on bindViews having found need_config_port_tv before updateView
                // runs.
                portTipText!!.visibility = View.VISIBLE
            } else {
                portTipText!!.visibility = View.GONE
            }
        } else {
            setVisible(false)
        }
    }

    override fun onClick(v: View) {
        // The event is logged before the null checks, so it is recorded even when no screen is
        // opened.
        OblatixLog.log(AlarmLogEvent(140014))
        val act = callback?.getActivity() ?: return
        val deviceExInfo = callback?.getDeviceInfo() ?: return
        val intent = Intent(act, DevicePortInfoActivity::class.java)
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceExInfo.deviceId)
        intent.putExtra("com.videogoEXTRA_PAGE_MODE", 1)
        act.startActivity(intent)
    }

    override fun isAvailable(ex: DeviceInfoEx?): Boolean {
        if (ex == null) return false
        // Elvis binds tighter than !=, so this reads (portConfig ?: -1) != 2. A null setting
        // becomes -1 and passes. The HiDDNS null check runs before upnpMappingMode is read.
        return ex.isOnline && AppInfo.portConfig.get() ?: -1 != 2 && ex.hiddnsInfo != null && ex.hiddnsInfo.upnpMappingMode == 1
    }
}
