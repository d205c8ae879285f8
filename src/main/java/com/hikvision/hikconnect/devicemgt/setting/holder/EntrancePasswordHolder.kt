/*
 * Adds a settings row for online DS-K devices. Tapping it opens EntracePwdOperateActivity for the
 * current device, with the device ID passed as the "com.videogo.EXTRA_DEVICE_ID" extra.
 */
package com.hikvision.hikconnect.devicemgt.setting.holder

import android.content.Intent
import android.view.View
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.pre.entraceguard.EntracePwdOperateActivity
import com.videogo.device.DeviceInfoEx
import rx.subscriptions.CompositeSubscription
import unnamed.HolderCallback
import unnamed.SettingTypeAnnotation

@SettingTypeAnnotation(SettingType.TYPE_ENTRANCE_MODIFY_PASSWORD)
class EntrancePasswordHolder(view: View?, callback: HolderCallback?, subscription: CompositeSubscription?) : AbstractSettingHolder(view, callback, subscription) {
    override fun checkSupported(deviceInfo: DeviceInfoEx?): Boolean {
        deviceInfo ?: return false
        return deviceInfo.isOnline() && deviceInfo.getDeviceType() == "DS-K"
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_device_setting_entrance_password
    }

    /**
     * No views are looked up here; the row only reacts to taps.
     */
    override fun initViews() {

    }

    override fun refresh() {
        if (isDeviceSupported()) {
            setRowVisible(true)
            // Only supported rows get the click listener, so a hidden row never launches the
            // screen.
            containerView.setOnClickListener(this)
        } else {
            setRowVisible(false)
        }
    }

    override fun onClick(v: View) {
        // A tap is ignored when there is no callback or no device info.
        val holderCallback= callback ?: return
        val deviceInfo = holderCallback.deviceInfo ?: return
        val activity = holderCallback.activity

        Intent(activity, EntracePwdOperateActivity::class.java).run {
            putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceId())
            activity.startActivity(this)
        }
    }
}
