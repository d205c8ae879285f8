/*
 * Both fields start null, so code that reads them must handle a scan that did not fill one or
 * both.
 */
package com.videogo.pre.model.qrcode

/**
 * A device's password-reset code: s is the device's serial, c the reset request that the device
 * shows; the account that owns the device gets the reset code for it from the cloud.
 */
class QRResetPassword : QRBaseData() {
    var s: String? = null
    var c: String? = null
}
