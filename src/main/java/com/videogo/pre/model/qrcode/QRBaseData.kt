package com.videogo.pre.model.qrcode

/**
 * The data of a scanned QR code of the app: the URL's query parameters, one field each (see
 * AbstractDispatcher.parseUrl). Each kind of code is a subclass.
 */
open class QRBaseData
