/*
 * Declares the account-closing calls, each returning an RxJava 1 Observable imported under the
 * RxObservable alias.
 */
package com.videogo.pre.biz.user

import com.videogo.pre.http.bean.user.CancellationCheckRespV3
import com.videogo.pre.http.bean.user.CancellationRespV3
import com.videogo.pre.http.bean.user.VerifyCodeRespV3
import rx.Observable as RxObservable

/**
 * Closing the account: check, verification code, deletion. All lazy observables.
 */
interface IAccountBiz {

    fun checkCanCancellation(): RxObservable<CancellationCheckRespV3>

    fun getCancellationVerCode(): RxObservable<VerifyCodeRespV3>

    /**
     * verCode is the code the user received after getCancellationVerCode.
     */
    fun deleteUser(verCode: String): RxObservable<CancellationRespV3>
}
