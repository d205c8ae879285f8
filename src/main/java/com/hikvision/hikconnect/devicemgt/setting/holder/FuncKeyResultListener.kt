/*
 * Receives the outcome of the function-key request started by FuncKeyEnableHolder. Both paths hide
 * the loading indicator. Success writes the sent value into deviceExtStatus and calls
 * holder.refresh so the switch reflects it; an error shows a toast only for error code 1205.
 */
package com.hikvision.hikconnect.devicemgt.setting.holder

import com.oblatix.ezdatasource.AsyncListener
import com.oblatix.ezdatasource.From
import com.hikvision.hikconnect.R
import com.videogo.device.DeviceInfoEx
import com.videogo.exception.BaseException

internal class FuncKeyResultListener(private val holder: FuncKeyEnableHolder,
                                            private val deviceInfo: DeviceInfoEx,
                                            private val enable: Int) : AsyncListener<Any?, BaseException?>() {
    override fun onError(error: BaseException?) {
        val exception = error as BaseException?
        super.onError(exception)
        holder.hideLoading()
        if(exception!!.errorCode == 1205) {
            holder.showToast(R.string.system_in_defending)
        }
    }

    override fun onResult(result: Any?, from: From?) {
        holder.hideLoading()
        deviceInfo.deviceExtStatus.setFuncKeyEnable(enable)
        holder.refresh()
    }

}
