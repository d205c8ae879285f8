/*
 * connect stores the listener and calls onSwitchStart on the caller's thread. It then joins the
 * network on a new thread and posts the SDK's result code to the main looper. The post reads the
 * listener field only when it runs, so calling release() before then drops the result.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.hikvision.wifi.configuration.BaseUtil
import com.videogo.util.ConnectionDetector

/**
 * Joins the phone to a Wi-Fi network (a device's hotspot in AP mode) through the Wi-Fi
 * configuration SDK, off the main thread, and reports the SDK's result on the main thread unless
 * released first.
 */
class ApWifiSwitcher(private val context: Context) {

    interface SwitchListener {
        fun onSwitchStart()
        fun onSwitchResult(result: Int)
    }

    @Volatile
    private var listener: SwitchListener? = null

    fun connect(ssid: String, password: String, listener: SwitchListener) {
        this.listener = listener
        listener.onSwitchStart()
        Thread {
            val result = BaseUtil.connectWifi(context, ssid, password)
            // Tells the connection detector that the network changed before the result is posted.
            ConnectionDetector.onNetworkChanged()
            Handler(Looper.getMainLooper()).post { this.listener?.onSwitchResult(result) }
        }.start()
    }

    fun release() {
        listener = null
    }
}
