/*
 * Wraps account-cancellation calls to the secondary-domain Retrofit API as Rx Observables.
 * deleteUser takes the verification code that getCancellationVerCode requests with the USER_DELETE
 * type. After a successful deletion, the saved login area code and account are blanked locally.
 */
package com.videogo.pre.biz.user.impl

import com.videogo.pre.biz.user.IAccountBiz
import com.videogo.pre.http.api.UserApi
import com.videogo.pre.http.bean.user.CancellationCheckRespV3
import com.videogo.pre.http.bean.user.CancellationRespV3
import com.videogo.pre.http.bean.user.VerifyCodeRespV3
import com.videogo.pre.http.core.RetrofitFactory
import unnamed.AreaRequestParams
import unnamed.LocalInfo
import rx.Observable as RxObservable

open class AccountBiz() : IAccountBiz {
    /**
     * 注销之前检查用户是否可以注销
     */
    override fun checkCanCancellation(): RxObservable<CancellationCheckRespV3> {
        // Each method creates its own UserApi proxy, so the methods share no state.
        val accountApi: UserApi = RetrofitFactory.getSecondaryDomainRetrofit().create(UserApi::class.java)
        return accountApi.checkCanCancellation().toObservable()
    }

    /**
     * 获取注销验证码
     */
    override fun getCancellationVerCode(): RxObservable<VerifyCodeRespV3> {
        val accountApi: UserApi = RetrofitFactory.getSecondaryDomainRetrofit().create(UserApi::class.java)
        // The enum constant's name is sent as the code type, so renaming USER_DELETE changes the
        // request.
        return accountApi.requestVerifyCode(VerifyCodeRespV3.VercodeTypeEnum.USER_DELETE.name).toObservable()
    }

    /**
     * 注销用户，成功后清除本地保存的登录信息
     */
    override fun deleteUser(verCode: String): RxObservable<CancellationRespV3> {
        val accountApi: UserApi = RetrofitFactory.getSecondaryDomainRetrofit().create(UserApi::class.java)
        // The clearing runs inside map, so it happens only when deletion emits a response and not
        // on error. Reloading the saved user first keeps its other stored fields when it is
        // written back.
        return accountApi.deleteUser(verCode).toObservable().map { v: CancellationRespV3 ->
            AreaRequestParams.userInfo = AreaRequestParams.getSavedUser()
            AreaRequestParams.userInfo?.setLogintc("") // 区号
            AreaRequestParams.userInfo?.setLoginaccount("") // 登录账号
            LocalInfo.getInstance().setLoginAccount("")
            AreaRequestParams.saveUserInfo(AreaRequestParams.userInfo)
            v
        }
    }
}
