/*
 * Lists the network setup methods, each paired with an icon drawable id and a label string id. The
 * wireless methods share one icon and label, the wired method has its own, and two entries carry
 * -1 for both.
 */
package com.videogo.devicemgt

import com.hikvision.hikconnect.R as AppResourceIds
import com.hikvision.hikconnect.R.string as StringIds

enum class NetConfigType(
    val iconRes: Int,
    val definationRes: Int
) {
    SMART_CONFIG(AppResourceIds.drawable.wireless_connection_shape, StringIds.add_wireless_connect),
    QRCODE_BITMAP(AppResourceIds.drawable.wireless_connection_shape, StringIds.add_wireless_connect),//无线网络连接
    LINE_CONNECT(AppResourceIds.drawable.wired_connection_shape, StringIds.wired_connection),//有线网络连接
    AP_MODE(AppResourceIds.drawable.wireless_connection_shape, StringIds.add_wireless_connect),

    OBLATIX_AP_MODE(AppResourceIds.drawable.wireless_connection_shape, StringIds.add_wireless_connect),

    /**
     * -1 is not a valid resource id, so code that displays these entries has to handle it.
     */
    SOUND_WAVE(-1, -1),
    WIFI_OTHER_UNKNOWN(-1,-1)
}
