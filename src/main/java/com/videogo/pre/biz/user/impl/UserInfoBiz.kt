/*
 * Implements user-info lookups over the main-domain Retrofit API. The lookup by temporary id sends
 * the device language and client details from shared singletons together with the id. The
 * temporary-id request is reshaped into a QRDeviceShare that holds only that id.
 */
package com.videogo.pre.biz.user.impl

import com.videogo.pre.biz.user.IUserInfoBiz
import com.videogo.pre.http.api.GuestApi
import com.videogo.pre.http.api.UserApi
import com.videogo.pre.http.bean.user.UserInfoByTempResp
import com.videogo.pre.http.core.RetrofitFactory
import com.videogo.pre.model.qrcode.QRDeviceShare
import com.videogo.pre.model.qrcode.TempUserInfoResp
import unnamed.BaseInfo2
import rx.Observable as RxObservable
import unnamed.DeviceManager3

class UserInfoBiz : IUserInfoBiz {

    /**
     * 根据URL中二维码参数获取用户信息
     */
    override fun getUserInfoById(tempId: String): RxObservable<UserInfoByTempResp> {
        val api = RetrofitFactory.getDomainRetrofit().create(UserApi::class.java)
        val baseInfo: BaseInfo2 = BaseInfo2.getInstance()
        val deviceManager: DeviceManager3 = DeviceManager3.getInstance()
        val language = deviceManager.language
        // The arguments are positional, so they must follow the parameter order declared by
        // getUserInfoByTempId.
        return api.getUserInfoByTempId(
            language,
            baseInfo.getClientType(),
            baseInfo.getOsVersion(),
            baseInfo.getModel(),
            baseInfo.getAppId(),
            baseInfo.getUmengChannel(),
            tempId
        );
    }

    /**
     * 获取临时二维码
     */
    override fun getTempUserId(): RxObservable<QRDeviceShare> {
        val api = RetrofitFactory.getDomainRetrofit().create(GuestApi::class.java)
        return api.getTempUserId().map { v: TempUserInfoResp ->
            val qrDeviceShare = QRDeviceShare()
            // Only u is set, from tempId; every other QRDeviceShare field keeps its default.
            qrDeviceShare.u = v.tempId
            qrDeviceShare
        }
    }

}
