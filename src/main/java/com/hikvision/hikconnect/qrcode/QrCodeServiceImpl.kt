/*
 * Implements the routed QR-code service, where only the reset-password case does any work. The
 * scanned code's s and c values go to the cloud's getResetCode call on an io thread. The result
 * comes back on the main thread, where the loading indicator, shown first, is hidden on both
 * success and failure.
 */
package com.hikvision.hikconnect.qrcode

import android.app.AlertDialog
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.hikvision.hikconnect.R
import com.videogo.app.BaseActivity
import com.videogo.arouter.qrcode.QrCodeService
import com.videogo.exception.BaseException
import com.videogo.pre.http.api.DevicePasswordApi
import com.videogo.pre.http.core.RetrofitFactory
import com.videogo.pre.model.qrcode.QRResetPassword
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@Route(path = "/qrcode/utils/service")
class QrCodeServiceImpl : QrCodeService {

    /**
     * Needs no setup.
     */
    override fun init(context: Context) {
    }

    /**
     * Asks the cloud for the reset code of the device's reset request and shows it, to be entered
     * on the device. A refusal (a device that is not on this account, say) is shown with its code.
     */
    override fun handleResetPassword(data: QRResetPassword, activity: BaseActivity) {
        activity.showDefaultLoading()
        RetrofitFactory.getDomainRetrofit().create(DevicePasswordApi::class.java)
                .getResetCode(data.s, data.c).toObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    activity.hideLoading()
                    // The reset_password_code text is filled with the returned code and the
                    // scanned s value.
                    AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.reset_password_code, resp.code, data.s))
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                }, { e ->
                    activity.hideLoading()
                    // A failure that is not a BaseException carries no code, so the text ends in
                    // "(null)".
                    activity.showToast(activity.getString(R.string.operational_fail) + " (" + (e as? BaseException)?.errorCode + ")")
                })
    }
}
