/*
 * The play/stop button of each window, built as a plain ImageButton per index. updateView shows
 * the pause image while the host's controller is started and the play image otherwise, and it
 * disables the button when there is no controller. A click toggles start and stop and then
 * redraws. It registers itself as its own PlayAllListener, so onPlayStarted and onPlayStopped
 * redraw it too.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.hikvision.hikconnect.liveplay.base.page.WindowMode

/**
 * 播放/停止: plays or stops the selected window.
 */
class PlayOperation(private val host: ComponentBase) : BaseButtonComponent<View>(host), PlayAllListener {

    init {
        setListener(this)
    }

    override fun getResId(i: Int) = R.id.main_live_play_operation_id

    override fun createButtonView(context: Context, index: Int): View =
        ImageButton(context).apply { setBackgroundDrawable(null) }

    override fun updateView(index: Int, button: View, cameraPair: DeviceCameraPair?, windowMode: WindowMode) {
        val presenter = host.controller
        (button as ImageButton).setImageResource(
            if (presenter != null && presenter.isStarted()) R.drawable.live_pause_selector else R.drawable.live_play_selector)
        button.isEnabled = presenter != null
    }

    override fun onClick(i: Int, button: View, cameraPair: DeviceCameraPair?) {
        val presenter = host.controller ?: return
        if (presenter.isStarted()) presenter.stop() else presenter.start()
        refresh()
    }

    override fun onPlayStarted() {
        refresh()
    }

    override fun onPlayStopped() {
        refresh()
    }
}
