/*
 * BaseAlarmComponent registers under ComponentKey.ALARM and creates an AlarmController for each
 * player. triggerAlarm shows a loading indicator, then on a pool thread builds the server and
 * device records for the CAS client, fills in a missing operation code and key, and asks the
 * client to set the alarm sound in the device's configured mode. The result is posted to the main
 * thread, which hides the loading indicator and shows a success or failure toast.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import com.hik.CASClient.ST_DEV_ALARM_SOUND_INFO
import com.hik.CASClient.ST_DEV_INFO
import com.hik.CASClient.ST_SERVER_INFO
import com.hikvision.hikconnect.liveplay.common.ComponentKey
import com.videogo.util.ThreadManager

/** The alarm function of the page: an [AlarmController] per window. */
abstract class BaseAlarmComponent(fragment: Fragment) : ComponentBase(fragment) {
    override val componentKey = ComponentKey.ALARM

    /**
     * The preview flag is not used; every window gets a controller.
     */
    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? =
        AlarmController(playController)
}

/**
 * Sounds the device's alarm through the command server (CAS), with the device's operation code,
 * fetched first when missing.
 */
class AlarmController(player: PlayController) : ComponentPresenter(player) {
    /**
     * The CAS calls block, so they run on the pool, and all view updates come back through this
     * main-looper handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun triggerAlarm() {
        val device = player.camera.deviceInfo
        view.showDefaultLoading()
        ThreadManager.getThreadPool().execute {
            val cas = AppNetManager.getInstance().casClient
            val session = LocalInfo.getInstance().getSessionId()
            val server = ST_SERVER_INFO()
            server.szServerIP = device.getCasIp()
            server.nServerPort = device.getCasPort()
            // The fetch runs when either value is missing; if it fails or returns nothing, the old
            // values stay and the alarm request still goes out with them.
            if (device.operationCode == null || device.encryptKey == null) {
                val issued = ArrayList<ST_DEV_INFO>()
                if (cas.getDevOperationCodeEx(server, session, LocalInfo.getInstance().getIsp(),
                        arrayOf(device.getDeviceSerial()), 1, issued) && issued.isNotEmpty()) {
                    device.setOperationCode(issued[0].szOperationCode)
                    device.setEncryptKey(issued[0].szKey)
                    device.encryptType = issued[0].enEncryptType
                }
            }
            val dev = ST_DEV_INFO()
            dev.szDevSerial = device.getDeviceSerial()
            dev.szOperationCode = device.operationCode
            dev.szKey = device.encryptKey
            dev.enEncryptType = device.encryptType
            val sound = ST_DEV_ALARM_SOUND_INFO()
            sound.iEnable = 1
            sound.iSoundType = device.getAlarmSoundMode()
            val done = cas.setAlarmSound(session, server, dev, sound, true)
            // The view is touched only here, on the main thread, and loading is hidden whether the
            // request succeeded or not.
            mainHandler.post {
                view.hideLoading()
                view.showToast(if (done) R.string.alarm_setted_success else R.string.ptz_operation_failed)
            }
        }
    }
}
