/*
 * Main-thread state for one search at a time. searchDevice first releases any earlier search, then
 * arms the timeout and answers from the found cache. Last it starts the SADP search, whose answers
 * are posted to the handler. finish reports only once, since it clears the listener before calling
 * it.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.hikvision.wifi.configuration.SadpSearcher
import com.videogo.pre.model.device.SadpDeviceInfo

/**
 * Finds a device by serial on the network the phone is on (a device's hotspot in AP mode) with
 * the SADP search, and reports it on the main thread, or a failure when it has not answered
 * within SEARCH_TIMEOUT_MS. The devices found are remembered until reset.
 */
object WifiSearchManager {

    private const val SEARCH_TIMEOUT_MS = 30000L
    private val handler = Handler(Looper.getMainLooper())
    private val found = HashMap<String, SadpDeviceInfo>()
    private var listener: DeviceSearchListener? = null
    private var serialNo: String? = null

    @JvmStatic
    fun searchDevice(serialNo: String, listener: DeviceSearchListener) {
        release()
        this.listener = listener
        this.serialNo = serialNo
        handler.postDelayed({ finish(null) }, SEARCH_TIMEOUT_MS)
        // A device already in found is posted rather than reported directly, so the listener is
        // told after searchDevice returns.
        found[serialNo]?.let { handler.post { finish(it) } }
        SadpSearcher.start { serial, ip, port ->
            handler.post {
                found[serial] = SadpDeviceInfo(serial, ip, port)
                // Every answering device is cached, but only the sought serial ends the search.
                if (serial == this.serialNo) finish(found[serial])
            }
        }
    }

    private fun finish(info: SadpDeviceInfo?) {
        // A null listener means the search already finished or was released, so a late timeout or
        // answer does nothing.
        val listener = this.listener ?: return
        release()
        if (info != null) listener.onDeviceFound(info) else listener.onSearchFailed()
    }

    @JvmStatic
    fun reset() {
        release()
        found.clear()
    }

    @JvmStatic
    fun release() {
        SadpSearcher.stop()
        handler.removeCallbacksAndMessages(null)
        listener = null
        serialNo = null
    }
}
