/*
 * Implements IHcCommonService as an ARouter service found by its route path. init stores the
 * context that openMainPage later uses to relaunch the app's launcher activity. The device methods
 * each do one thing. One hands a device to DeviceRegisterManager, two navigate to the device
 * settings route with a serial, and one copies each listed device's status into DeviceStatusStore.
 */
package com.hikvision.hikconnect.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.videogo.arouter.IHcCommonService
import com.videogo.device.DeviceInfoEx
import unnamed.DeviceInfo2
import unnamed.DeviceManager2
import unnamed.DeviceRegisterManager
import unnamed.DeviceStatusStore

/** The app's IHcCommonService: main page, device detail and settings pages, device data. */
@Route(path = "/hc/common/service")
class HcCommonServiceImpl : IHcCommonService {
    private var context: Context? = null

    override fun init(context: Context?) {
        this.context = context
    }

    override fun openMainPage() {
        // Before init, or after init with null, nothing opens.
        val app = context ?: return
        // Returns quietly when the package has no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: return
        // NEW_TASK lets a context that is not an activity start it; CLEAR_TOP drops activities
        // above the launcher one if it is already in the task.
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /** Keeps the device for the add-device page that the caller opens next. */
    override fun openDeviceDetail(deviceInfo: DeviceInfo2) {
        DeviceRegisterManager.getInstance().device = deviceInfo
    }

    override fun openDeviceSettingsBySerial(activity: Activity, deviceSerial: String) {
        // The serial travels as the "key_device_id" extra of the settings route.
        ARouter.getInstance().build("/hikConnectModule/device/setting").withString("key_device_id", deviceSerial).navigation(activity)
    }

    override fun openDeviceSettings(activity: Activity, deviceInfo: DeviceInfoEx) {
        openDeviceSettingsBySerial(activity, deviceInfo.deviceSerial)
    }

    /** Takes the status of every listed device into the status store. */
    override fun refreshDeviceData() {
        for (device in DeviceManager2.getInstance().deviceList) {
            DeviceStatusStore.getInstance().updateStatus(device)
        }
    }
}
