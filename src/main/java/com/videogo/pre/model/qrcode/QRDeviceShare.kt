/*
 * The single mutable field starts null until the scanned URL fills it.
 */
package com.videogo.pre.model.qrcode

/** A user's share code: u is the temporary id of the user that devices are shared with. */
class QRDeviceShare : QRBaseData() {
    var u: String? = null
}
