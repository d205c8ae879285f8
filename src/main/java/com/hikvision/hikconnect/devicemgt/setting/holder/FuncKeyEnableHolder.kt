/*
 * Shows a switch for a device's function-key flag, read from deviceExtStatus, where 1 means on,
 * and toggles the flag remotely on tap. The request runs through FuncKeyApi with a
 * FuncKeyResultListener. On success that listener stores the new value and calls refresh, so the
 * switch is redrawn from the stored flag rather than set directly.
 */
package com.hikvision.hikconnect.devicemgt.setting.holder

import android.view.View
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.add.commons.widget.HikSwitchButton
import com.videogo.device.DeviceInfoEx
import rx.subscriptions.CompositeSubscription
import unnamed.FuncKeyApi
import unnamed.HolderCallback
import unnamed.SettingTypeAnnotation

@SettingTypeAnnotation(SettingType.TYPE_FUNCKEY_ENABLE)
class FuncKeyEnableHolder(view: View?, callback: HolderCallback?, subscription: CompositeSubscription?) : AbstractSettingHolder(view, callback, subscription) {
    /**
     * A missing status or a flag of -1 hides the row; unlike the door and indicator-light holders,
     * there is no online check.
     */
    override fun checkSupported(deviceInfo: DeviceInfoEx?): Boolean {
        deviceInfo ?: return false
        return deviceInfo.deviceExtStatus?.run {
            getFuncKeyEnable() != -1
        } ?: false
    }

    private var switchButton: HikSwitchButton? = null
    override fun getLayoutId(): Int {
        return R.layout.layout_device_setting_funckey_enable
    }

    override fun initViews() {
        switchButton = findView(R.id.function_key_enable_button) as HikSwitchButton?
    }

    override fun refresh() {
        if(isDeviceSupported()) {
            setRowVisible(true)
            val holderCallback= callback!!
            val deviceInfo = holderCallback.deviceInfo!!

            switchButton?.setChecked(deviceInfo.deviceExtStatus.getFuncKeyEnable() == 1, true)
            switchButton?.setOnClickListener(this)
        } else {
            setRowVisible(false)
        }
    }

    override fun onClick(v: View) {
        val holderCallback= callback ?: return
        val deviceInfo = holderCallback.deviceInfo!!

        deviceInfo.deviceExtStatus?.run {
            // For example, a stored 1 sends 0, and any other value sends 1.
            val switch = if (getFuncKeyEnable() == 1) 0 else 1
            showLoading()
            FuncKeyApi.setEnable(deviceInfo.getDeviceSerial(), switch).asyncRemote(FuncKeyResultListener(this@FuncKeyEnableHolder, deviceInfo, switch))
        }
    }

}
