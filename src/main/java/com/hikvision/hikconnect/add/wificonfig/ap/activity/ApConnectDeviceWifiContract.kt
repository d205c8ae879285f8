/*
 * Declares what the AP-mode Wi-Fi set-up page and its presenter offer each other. The presenter
 * adds nothing to BaseContract.Presenter. The page receives a loading call, messages as text or as
 * a string resource id, and one callback for each step's outcome.
 */
package com.hikvision.hikconnect.add.wificonfig.ap.activity

import com.videogo.app.BaseContract
import com.videogo.pre.model.device.SadpDeviceInfo

/**
 * The AP-mode Wi-Fi set-up: the page is told of each step's outcome (hotspot joined or not,
 * device found or not, Wi-Fi settings taken or refused with the device's error code).
 */
interface ApConnectDeviceWifiContract {

    interface Presenter : BaseContract.Presenter

    interface View : BaseContract.BaseView {
        fun showLoading()
        fun showMessage(msg: String)
        fun showMessage(resId: Int)
        fun onSwitchWifiFailed()
        fun onDeviceFound(info: SadpDeviceInfo)
        fun showSearchFailed()
        fun onWifiConfigSuccess()
        fun onWifiConfigFailed(errorCode: Int)
    }
}
