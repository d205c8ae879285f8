/*
 * Runs live play for one camera in one window around a single current RealPlayer. start builds a
 * player, sets status to LOADING and starts it on the thread pool; the player's messages return
 * through the main-thread handler, which moves the status to PLAY, FAIL or ENCRYPT. setStatus then
 * tells the view and every presenter. stop, a failure and encryption all drop the player and end
 * any recording, so capture and recording need status PLAY with a player present. Messages are
 * checked against the current player, so a replaced player's late messages are ignored.
 */
package unnamed

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView
import com.hikvision.hikconnect.liveplay.base.core.PlayStatus
import com.videogo.exception.BaseException
import com.videogo.pre.model.device.ability.DeviceLongSupport
import com.videogo.util.ThreadManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The play of one camera in one window: starts and stops a [RealPlayer] (a new one per start),
 * follows its messages, and captures, records and turns sound on or off. Pictures and recordings
 * go to the album folder, one folder per day.
 */
class PlayController(context: Context, @JvmField val camera: DeviceCameraPair) : Handler.Callback {
    private val context: Context = context.applicationContext
    /**
     * Bound to the main looper with this class as callback, so every status change runs on the
     * main thread, even when a message is sent from the pool.
     */
    private val handler = Handler(Looper.getMainLooper(), this)
    /**
     * The current player, null after stop or a failure; handleMessage compares against it to drop
     * stale messages.
     */
    private var player: RealPlayer? = null
    private var status = PlayStatus.STOP
    /**
     * Kept so a player made later by start gets the surface before it plays.
     */
    private var surface: SurfaceTexture? = null

    /** Presenters of the components taking part in this window. */
    @JvmField
    val presenters = ArrayList<ComponentPresenter>()

    /** The window showing this play. */
    var view: LivePlayView? = null

    /** Error code of the last failure. */
    var errorCode = 0
        private set

    /** Sound wanted on; it plays only while the picture plays and nobody talks. */
    var isSoundOn = false
        private set

    /** Path of the recording in progress, else null. */
    var recordPath: String? = null
        private set

    fun playStatus() = status

    /**
     * LOADING counts as started, so start does nothing while an earlier start is still loading.
     */
    fun isStarted() = status == PlayStatus.LOADING || status == PlayStatus.PLAY

    /** 2 for a LAN device (NetSDK), 0 for a cloud one. */
    fun getCameraType() = if (camera.isLocal) 2 else 0

    /** A fisheye camera, as its device's capabilities say: it plays through the fisheye player. */
    fun isFisheye() = DeviceLongSupport(camera.deviceInfo.supportExt ?: "").supportFishEye > 0

    fun start() {
        if (isStarted()) {
            return
        }
        // 2 selects the LAN player and 0 the cloud one, the same values getCameraType returns.
        val realPlayer = RealPlayer(context, if (camera.isLocal) 2 else 0)
        realPlayer.setDevice(camera.deviceInfo, camera.cameraInfo)
        realPlayer.setHandler(handler)
        realPlayer.setAutoSound(isSoundOn)
        // Only the first presenter that is a PlayerCallback gets the fisheye callback; if there is
        // none, no callback is set.
        if (isFisheye()) {
            presenters.filterIsInstance<PlayerCallback>().firstOrNull()?.let { realPlayer.setFecCallback(it) }
        }
        realPlayer.setPlaySurface(surface)
        player = realPlayer
        // Status becomes LOADING before the pool work begins, so a second start in the meantime is
        // refused by isStarted.
        setStatus(PlayStatus.LOADING)
        ThreadManager.getThreadPool().execute {
            try {
                realPlayer.startPlay()
            } catch (e: BaseException) {
                // The failure is sent with this player as obj, so if stop or another start has
                // replaced the player by then, handleMessage drops the message.
                handler.obtainMessage(103, e.errorCode, 0, realPlayer).sendToTarget()
            }
        }
    }

    fun stop() {
        val realPlayer = player ?: return
        // Any recording is ended while the player is still set, so stopRecord can reach the player
        // to stop it.
        if (recordPath != null) {
            stopRecord()
        }
        player = null
        realPlayer.markStopped()
        // The slow stop runs on the pool so the caller is not held up, and the player is already
        // cleared, so its late messages are dropped.
        ThreadManager.getThreadPool().execute { realPlayer.stopPlay() }
        setStatus(PlayStatus.STOP)
    }

    /** The window came into view (true) or its page changed: redraw, and start again if stopped. */
    fun updateVisibility(visible: Boolean) {
        view?.refresh()
        // Only a STOP status restarts; after FAIL or ENCRYPT, coming into view only redraws.
        if (visible && status == PlayStatus.STOP) {
            start()
        }
    }

    fun setSurface(surfaceTexture: SurfaceTexture?) {
        surface = surfaceTexture
        // With no player, the surface is only stored for the next start.
        player?.setPlaySurface(surfaceTexture)
    }

    /** Saves the picture now shown; its path, or null when nothing plays or saving failed. */
    fun capture(): String? {
        val realPlayer = player ?: return null
        // LOADING, FAIL and every other status besides PLAY give null.
        if (status != PlayStatus.PLAY) {
            return null
        }
        val path = newFilePath("jpg")
        return try {
            // The thumbnail path is the picture's path with its extension replaced by _thumb.jpg.
            if (realPlayer.captureToFile(path, thumbPath(path), context.resources, R.drawable.video_file_watermark)) path else null
        } catch (e: BaseException) {
            Logger.error(TAG, "capture failed: ${e.errorCode}")
            null
        }
    }

    fun startRecord(): Boolean {
        val realPlayer = player ?: return false
        // A second start while recording returns false and keeps the first recording going.
        if (status != PlayStatus.PLAY || recordPath != null) {
            return false
        }
        val path = newFilePath("mp4")
        return try {
            realPlayer.startRecord(path, thumbPath(path), context.resources, R.drawable.video_file_watermark)
            // recordPath is set only after startRecord returns normally, so a failed start leaves
            // nothing for stopRecord to end.
            recordPath = path
            true
        } catch (e: BaseException) {
            Logger.error(TAG, "record failed: ${e.errorCode}")
            false
        }
    }

    /** Ends the recording; its path when a file was left, else null. */
    fun stopRecord(): String? {
        val path = recordPath ?: return null
        // Cleared first, so a repeated call returns null at once.
        recordPath = null
        player?.stopRecord()
        // File.length is 0 for a missing file, so both a missing and an empty recording give null.
        return if (File(path).length() > 0) path else null
    }

    /** Turns sound on or off; true when the sound is now as asked. */
    fun setSoundOn(on: Boolean): Boolean {
        // The wish is stored even with no player, and the next start passes it on as auto sound.
        isSoundOn = on
        // With no player, turning sound off counts as done and turning it on as not done.
        val realPlayer = player ?: return !on
        return if (on) realPlayer.openSound() else realPlayer.stopSound()
    }

    override fun handleMessage(msg: Message): Boolean {
        // Messages of a player already stopped or replaced are dropped.
        if (player == null || (msg.obj != null && msg.obj !== player)) {
            return true
        }
        // 102 sets PLAY. 103 and 112 keep arg1 as errorCode, end any recording and drop the
        // player, so isStarted is false and the next start builds a new player.
        when (msg.what) {
            102 -> setStatus(PlayStatus.PLAY)
            103 -> {
                errorCode = msg.arg1
                stopRecord()
                player = null
                setStatus(PlayStatus.FAIL)
            }
            112 -> {
                errorCode = msg.arg1
                stopRecord()
                player = null
                setStatus(PlayStatus.ENCRYPT)
            }
        }
        return true
    }

    private fun setStatus(newStatus: PlayStatus) {
        // Setting the same status again does nothing, so the view and the presenters hear each
        // change once.
        if (status == newStatus) {
            return
        }
        status = newStatus
        view?.refresh()
        // Iterates over a copy, so a presenter may add or remove presenters during its callback.
        for (presenter in ArrayList(presenters)) {
            presenter.onPlayStatusChanged(newStatus)
        }
    }

    private fun newFilePath(extension: String): String {
        val now = Date()
        // Both formats use the same Date, so the folder's day always matches the name's timestamp,
        // and Locale.US keeps the digits ASCII whatever the device language. Names are
        // serial_channel_yyyyMMddHHmmssSSS plus the extension.
        val folder = File(AppSettings.PICTURE_PATH.get(), SimpleDateFormat("yyyyMMdd", Locale.US).format(now))
        folder.mkdirs()
        val name = "${camera.deviceInfo.deviceSerial}_${camera.cameraInfo.channelNo}_" +
                SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(now)
        return File(folder, "$name.$extension").absolutePath
    }

    /**
     * For example, /x/a.mp4 gives /x/a_thumb.jpg, and a path with no dot gets _thumb.jpg appended
     * to the whole path.
     */
    private fun thumbPath(path: String) = path.substringBeforeLast('.') + "_thumb.jpg"

    companion object {
        private const val TAG = "PlayController"
    }
}
