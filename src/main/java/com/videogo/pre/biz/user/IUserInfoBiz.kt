/*
 * Declares Rx-based calls to look up a user from a QR code's temporary id and to obtain a new
 * temporary id.
 */
package com.videogo.pre.biz.user

import com.videogo.pre.http.bean.user.UserInfoByTempResp
import com.videogo.pre.model.qrcode.QRDeviceShare
import rx.Observable as RxObservable

interface IUserInfoBiz {

    /**
     * 根据URL中二维码参数获取用户信息
     */
    fun getUserInfoById(tempId: String): RxObservable<UserInfoByTempResp>

    /**
     * 获取临时二维码
     */
    fun getTempUserId(): RxObservable<QRDeviceShare>
}
