/*
 * Declares an ARouter provider for device-sharing pages: the user's own shares, sharing a device
 * from a nullable string, a device or chosen channels, adding a device by QR code, and
 * isReactActivity.
 */
package com.videogo.arouter.reactnative

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.ChannelInfo
import unnamed.DeviceInfo2

interface ShareReactService: IProvider {

    /**
     * 跳转到我的分享页面
     */
    fun gotoMyShare(context: Context)

    fun gotoShareDevice(context: Context, shareString: String?)

    /**
     * 跳转到设备分享页面
     */
    fun gotoShareDevice(context: Context, device: DeviceInfo2)

    /**
     * 跳转到设备分享页面, 并指定具体的通道
     */
    fun gotoShareDevice(context: Context, device: DeviceInfo2, channels: List<ChannelInfo>)

    /**
     * 通过扫码，添加设备
     */
    fun deviceShareByQrCode(context: Context, qrCodeId: String?)


    fun isReactActivity(actvity: Activity?): Boolean
}
