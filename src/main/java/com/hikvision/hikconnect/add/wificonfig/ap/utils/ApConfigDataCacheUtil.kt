/*
 * Stores the chosen network name and password in the private preferences file ap_config_wifi,
 * under the keys ssid and password. saveWifiInfo writes both together, replacing any earlier pair,
 * and getWifiInfo reads them back, giving null for a key that was never saved.
 */
package com.hikvision.hikconnect.add.wificonfig.ap.utils

import android.content.Context

/**
 * The home Wi-Fi that the user chose for the device during the AP-mode set-up (name and
 * password), kept until the device has been given it.
 */
object ApConfigDataCacheUtil {

    class WifiInfo(val ssid: String?, val password: String?)

    @JvmStatic
    fun saveWifiInfo(context: Context, ssid: String, password: String) {
        prefs(context).edit().putString("ssid", ssid).putString("password", password).apply()
    }

    @JvmStatic
    fun getWifiInfo(context: Context): WifiInfo =
            prefs(context).let { WifiInfo(it.getString("ssid", null), it.getString("password", null)) }

    private fun prefs(context: Context) = context.getSharedPreferences("ap_config_wifi", Context.MODE_PRIVATE)
}
