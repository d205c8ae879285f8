/*
 * ARouter-provided handler for a scanned device password-reset code. It receives the parsed code
 * and the scanning page, whose loading and toast methods it can use.
 */
package com.videogo.arouter.qrcode

import com.alibaba.android.arouter.facade.template.IProvider
import com.videogo.app.BaseActivity
import com.videogo.pre.model.qrcode.QRResetPassword

/**
 * Handles the scanned QR codes that need the account: a device's password-reset code.
 */
interface QrCodeService : IProvider {

    fun handleResetPassword(data: QRResetPassword, activity: BaseActivity)
}
