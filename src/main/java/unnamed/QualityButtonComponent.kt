/*
 * Supplies the quality button, whose icon follows the camera's video level and which hides itself
 * while intercom is on. The button registers itself as the controller callback. Every start, stop,
 * reset and quality change then calls refresh, which redraws it through updateView. A click logs
 * an event and asks the owning quality component to show its selector.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.liveplay.base.page.WindowMode

class QualityButtonComponent(component: BaseQualityComponent) :
    BaseButtonComponent<View>(component),PlayStateListener {
    init {
        setListener(this)
    }
    override fun createButtonView(context: Context, viewType: Int): View {
        val button = ImageButton(context)
        // No image is set here, because updateView picks the icon on each refresh.
        button.setBackgroundDrawable(null)
        return button
    }
    override fun updateView(pos : Int, button : View, cameraPair : DeviceCameraPair?, windowMode: WindowMode) {
        val qualityButton = button as ImageButton
        if(cameraPair == null) {
            qualityButton.visibility = View.GONE
            return
        }
        var isIntercomOn = false
        val state = component.controller
        // Both quality controller types expose isIntercomOn; any other controller, or none, counts
        // as intercom off.
        if(state is QualityHcController){
            isIntercomOn = state.isIntercomOn
        } else if(state is QualityLocalController){
            isIntercomOn = state.isIntercomOn
        }
        if(isIntercomOn) {
            qualityButton.visibility = View.GONE
        } else {
            // For example, level 0 shows the basic icon, 1 shows the SD icon, and 2 or any other
            // value shows the HD icon.
            when(cameraPair.cameraInfo.videoLevel){
                0 -> qualityButton.setImageResource(R.drawable.live_basic_top_selector)
                1 -> qualityButton.setImageResource(R.drawable.live_sd_top_selector)
                else -> qualityButton.setImageResource(R.drawable.live_hd_top_selector)
            }
            // Even with a known level, an offline camera keeps the button hidden.
            qualityButton.visibility = if (cameraPair.isOnline()) View.VISIBLE else View.GONE
        }
    }

    override fun getResId(position: Int): Int {
        return R.id.quality_operation_button
    }

    override fun onQualityChanged() {
        refresh()
    }

    override fun onStart() {
        refresh()
    }

    override fun onStop() {
        refresh()
    }

    override fun onReset() {
        refresh()
    }

    override fun onClick(pos : Int, button : View, cameraPair : DeviceCameraPair?) {
        OblatixLog.log(AlarmLogEvent(110010))
        (component as BaseQualityComponent).showQualitySelector()
    }

    override fun onQualitySelectorShown() {

    }
}
