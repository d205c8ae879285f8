/*
 * ARouter-provided entry to the message filter page. Callers pass the candidate devices and the
 * current device and date choices, either of which may be null when nothing is picked.
 */
package com.videogo.arouter.reactnative

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.videogo.device.DeviceInfoEx

/**
 * Opens the message filter page: the devices to pick from, the one picked and the date picked.
 */
interface MessageFilterService : IProvider {

    fun goToMessageFilter(context: Context, deviceInfoExList: MutableList<DeviceInfoEx>,
                          selectedDeviceSerial: String?, selectedDate: String?)
}
