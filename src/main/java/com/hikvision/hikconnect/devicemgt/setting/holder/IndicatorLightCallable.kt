/*
 * Runs the indicator-light request synchronously when called, after IndicatorLightApi.init, and
 * returns true if setIndicatorLight returns without throwing; any thrown error passes to the
 * caller.
 */
package com.hikvision.hikconnect.devicemgt.setting.holder

import com.videogo.device.DeviceInfoEx
import unnamed.IndicatorLightApi
import java.util.concurrent.Callable

internal class IndicatorLightCallable(private val deviceInfo: DeviceInfoEx,
                                     private val enable: Int,
                                     private val channel: Int) : Callable<Any> {
    override fun call(): Any? {
        IndicatorLightApi.init()
        IndicatorLightApi.setIndicatorLight(deviceInfo.getDeviceSerial(), enable, 3, channel)
        return true
    }

}
