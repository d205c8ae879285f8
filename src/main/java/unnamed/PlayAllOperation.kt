/*
 * Drives one toggle that starts or stops every controller of the host. updateView recomputes
 * allPlaying from the controllers and swaps the icon to match. onClick reads that same flag, so
 * the action follows whatever the last update drew. Play start and play stop each call refresh.
 */
package unnamed

import com.hikvision.hikconnect.R as ResourceIds
import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.liveplay.base.core.PlayStatus
import com.hikvision.hikconnect.liveplay.base.page.WindowMode

/**
 * 全部开关
 */
class PlayAllOperation(private val host: ComponentBase) : BaseButtonComponent<View>(host), PlayAllListener {

    /**
     * Written by updateView and read by onClick. It stays false until the first update.
     */
    private var allPlaying = false

    init {
        setListener(this)
    }

    override fun getResId(orientation: Int) = ResourceIds.id.main_live_play_all_operation_id

    override fun updateView(orientation: Int, view: View,
                          deviceCameraPair: DeviceCameraPair?, windowMode: WindowMode) {
        val imageButton = view as ImageButton
        val components = host.controllers
        // 可播放且未加密的窗口
        val playingComponents = components.filter { it.hasCamera() && it.player.playStatus() != PlayStatus.ENCRYPT }
        allPlaying = playingComponents.isNotEmpty() && playingComponents.all { it.isStarted() }
        imageButton.setImageResource(
                if (allPlaying) ResourceIds.drawable.pause_all_button_selector
                else ResourceIds.drawable.play_all_button_selector)
        // The button is disabled in single-window mode, when there is no pair, or when no window
        // counts.
        imageButton.isEnabled = windowMode != WindowMode.ONE
                && deviceCameraPair != null
                && playingComponents.isNotEmpty()
    }

    override fun createButtonView(context: Context, orientation: Int) =
            ImageButton(context).apply { setBackgroundDrawable(null) }

    override fun onClick(orientation: Int, view: View,
                                  deviceCameraPair: DeviceCameraPair?) {
        // The log event carries the window count as text.
        OblatixLog.log(AlarmLogEvent(110018, host.playView.getWindowCount().toString()))

        val components = host.controllers
        // This acts on every controller, not only the ones that count, so windows without a camera
        // and encrypted windows also get start or stop.
        if (allPlaying) {
            components.forEach {
                it.stop()
            }
        } else {
            components.forEach {
                it.start()
            }
        }
    }

    override fun onPlayStarted() {
        refresh()
    }

    override fun onPlayStopped() {
        refresh()
    }
}
