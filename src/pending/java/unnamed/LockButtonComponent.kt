/*
 * Supplies two unlock buttons, one per position, each with its own icon, shown according to the
 * camera's lock count. bindButton hides both buttons when there is no camera or no PTZ capability.
 * A click logs an event that depends on the position and asks the current controller, if any, to
 * open a lock, passing the clicked position and the camera pair.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.oblatix.ezvizlog.OblatixLog

class LockButtonComponent(private val component: ComponentBase) :
    ButtonComponentAdapter<View>(component) {

    override fun createButton(context: Context?, viewType: Int): View {
        val button = ImageButton(context)
        button.setImageResource(
            if (viewType == 0) R.drawable.unlock_1_selector
            else R.drawable.unlock_2_selector)
        button.setBackgroundDrawable(null)
        return button
    }

    override fun bindButton(pos : Int, button : View, cameraPair : DeviceCameraPair?) {
        val imgBtn : ImageButton = button as ImageButton
        if(cameraPair == null || !cameraPair.hasPtzCapability()){
            imgBtn.visibility = View.GONE
        } else {
            // For example, with lockCount 1 only button 0 shows, with 2 or more both show, and
            // with 0 neither shows.
            when(cameraPair.cameraInfo.lockCount()){
                0 -> imgBtn.visibility = View.GONE
                1 -> {
                    if(pos == 0){
                        imgBtn.visibility = View.VISIBLE
                    } else {
                        imgBtn.visibility = View.GONE
                    }
                }
                else -> button.visibility = View.VISIBLE
            }
        }
        // Runs after every branch, so even hidden buttons are enabled only when the camera is
        // online.
        imgBtn.isEnabled = cameraPair!=null && cameraPair.isOnline()
    }

    override fun getViewType(position: Int): Int {
        if(position == 0){
            return 0
        }
        return 1
    }

    override val count: Int
        get() = 2

    override fun bindView(pos : Int, button : View, cameraPair : DeviceCameraPair?) {
        OblatixLog.log(AlarmLogEvent(if(pos==0) 110033 else 110034))
        val state = component.controller as LockController?
        if(state != null){
            state.openLock(1, pos, cameraPair)
        }
    }
}
