/*
 * Shows a switch for a device's indicator light, visible when the device is online and lightStatus
 * is not -1, where 1 means on. A tap works out the opposite state, picks a channel number and runs
 * IndicatorLightCallable through Observable.fromCallable while a loading indicator shows. Only a
 * true result updates lightStatus and the switch. Errors are mapped to toasts or to navigation by
 * their error code.
 */
package com.hikvision.hikconnect.devicemgt.setting.holder

import android.view.View
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.add.commons.widget.HikSwitchButton
import com.hikvision.hikconnect.util.ActivityUtils
import com.videogo.device.DeviceInfoEx
import com.videogo.restful.exception.VideoGoNetSDKException
import rx.subscriptions.CompositeSubscription
import unnamed.CameraManager
import unnamed.HolderCallback
import rx.Observable
import rx.Subscriber
import unnamed.SettingTypeAnnotation

@SettingTypeAnnotation(SettingType.TYPE_INDICATOR_LIGHT)
class IndicatorLightHolder(view: View?, callback: HolderCallback?, subscription: CompositeSubscription?) : AbstractSettingHolder(view, callback, subscription) {
    private var switchButton: HikSwitchButton? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_indicator_light
    }

    override fun initViews() {
        switchButton = findView(R.id.indicator_light_btn) as HikSwitchButton?
    }

    override fun checkSupported(deviceInfo: DeviceInfoEx?): Boolean {
        deviceInfo ?: return false
        return deviceInfo.isOnline() && deviceInfo.lightStatus != -1
    }

    override fun refresh() {
        if(isDeviceSupported()) {
            setRowVisible(true)
            callback?.deviceInfo?.run {
                switchButton?.setOnClickListener(this@IndicatorLightHolder)
                switchButton?.setChecked(lightStatus == 1, false)
            }
        } else {
            setRowVisible(false)
        }
    }

    override fun onClick(v: View) {
        val holderCallback= callback ?: return
        val deviceInfo = holderCallback.deviceInfo ?: return

        // For example, a lightStatus of 1 requests 0, and 0 or any other value requests 1.
        val enable = if(deviceInfo.lightStatus == 1) 0 else 1

        // Without a device model the tap is dropped before any loading indicator is shown.
        val model = deviceInfo.getDeviceModel() ?: return
        var channelNum = 1
        // Cameras use the channel number of the cached camera looked up by the device ID, or 1 if
        // none is cached; other models always use channel 1.
        if (model.isCamera()) {
            channelNum = CameraManager.getInstance()
                    .getCachedCameraBySerial(deviceInfo.getDeviceId())?.getChannelNo() ?: 1
        }

        showLoading()
        val observable = Observable.fromCallable(IndicatorLightCallable(deviceInfo, enable, channelNum))
        register(observable, object : Subscriber<Any?>() {
            override fun onNext(t: Any?) {
                val success = t as Boolean?
                hideLoading()
                // The callable returns true on success, so any other result leaves lightStatus and
                // the switch unchanged.
                if(success == true) {
                    // lightStatus is updated first so the next refresh and the next tap see the
                    // new state.
                    deviceInfo.lightStatus = enable
                    switchButton?.setChecked(enable == 1)
                    if(enable == 1) {
                        showToast(R.string.alarm_setted_success)
                    } else {
                        showToast(R.string.alarm_setted_close_success)
                    }
                }
            }

            override fun onError(ex: Throwable?) {
                hideLoading()
                // Errors that are not VideoGoNetSDKException only hide the loading indicator.
                val e = ex as? VideoGoNetSDKException
                if(e != null) {
                    // Code 99991 and any unlisted code each pick an enable or disable toast based
                    // on the requested state; codes 99997 and 106002 instead hand off to
                    // ActivityUtils screens.
                    if(e.errorCode == 99991) {
                        if (enable == 1) {
                            showToast(R.string.enable_fause_network)
                        } else {
                            showToast(R.string.disable_fause_network)
                        }
                    } else if(e.errorCode == 99997) {
                        ActivityUtils.returnToLogin(callback!!.activity)
                    } else if(e.errorCode == 106002) {
                        ActivityUtils.openSignatureVerify(callback!!.activity)
                    } else {
                        if (enable == 1) {
                            showToast(R.string.enable_fause_exception)
                        } else {
                            showToast(R.string.disable_fause_exception)
                        }
                    }
                }
            }

            override fun onCompleted() {
            }
        })
    }
}
