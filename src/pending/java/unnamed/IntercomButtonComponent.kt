/*
 * Supplies two intercom views: position 0 is a talk button, and position 1 is a ring view that
 * replaces the fullscreen page's screen button while talking. The component registers itself as
 * the intercom controller's callback, and every live-play and player event refreshes both views.
 * Tapping the talk button stops an active talk. Otherwise it requests the microphone permission
 * and then starts talk, offering a talk-type choice for some local channels.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.library.view.RingView
import com.hikvision.hikconnect.liveplay.base.component.intercom.widget.TalkTypeDialog
import com.hikvision.hikconnect.liveplay.fullscreen.page.FullscreenLivePlayFragment
import com.elvoro.iVMS.entity.LocalDevice
import com.elvoro.iVMS.entity.channel.LocalChannel
import com.videogo.main.RootFragment
import com.videogo.util.Utils

class IntercomButtonComponent(private val component: ComponentBase) :
    ButtonComponentAdapter<View>(component), IntercomCallback {
    init {
        this.setState(this)
    }

    override fun createButton(context: Context?, viewType: Int): View {
        if (viewType == 0) {
            val button = ImageButton(context)
            button.setImageResource(R.drawable.phonetics_2_selector)
            button.setBackgroundDrawable(null)
            return button
        }
        // Any position other than 0 gets a RingView; since count is 2, only position 1 does.
        val ringView =
            RingView(context, null, 2)
        ringView.setBaseColor(context!!.resources.getColor(R.color.c3))
        // The radii are given in dp and converted to pixels: 36 dp for the minimum radius and 15
        // dp for the step radius.
        ringView.setMinRadius(Utils.dip2px(context, 36f))
        ringView.setStepRadius(Utils.dip2px(context, 15f))
        return ringView
    }

    override fun getViewType(position: Int): Int {
        if (position == 0) {
            return 0
        }
        return 1
    }

    override fun bindButton(pos : Int, button : View, cameraPair : DeviceCameraPair?) {
        // Both views hide when the camera is missing or lacks video capability; in that case the
        // screen button is left as it was.
        if (cameraPair == null || !cameraPair.hasVideoCapability()){
            button.visibility = View.GONE
            return
        }
        val state : IntercomController? = component.controller as IntercomController?
        if(pos == 0){
            button.isEnabled = state!=null && state.canTalk()
            button.visibility = View.VISIBLE
        } else {
            // While talking, the ring view takes the screen button's place; otherwise the screen
            // button returns and the ring view hides. Both branches require a
            // FullscreenLivePlayFragment, so any other fragment makes the cast throw.
            if(state!=null && state.isTalking){
                val fragment = component.fragment as FullscreenLivePlayFragment
                val screenButton = fragment.findCachedViewById(R.id.screen_button) as ImageButton
                screenButton.visibility= View.GONE
                button.visibility = View.VISIBLE
            } else {
                val fragment = component.fragment as FullscreenLivePlayFragment
                val screenButton = fragment.findCachedViewById(R.id.screen_button) as ImageButton
                screenButton.visibility= View.VISIBLE
                button.visibility = View.GONE
            }
        }
    }

    override fun onLivePlayStart() {
        this.refresh()
    }

    override fun onLivePlayStop() {
        this.refresh()
    }

    override fun onPlayerResume() {
        this.refresh()
    }

    override fun onPlayerPause() {
        this.refresh()
    }

    override fun onPlayerReset() {
        this.refresh()
    }

    override val count: Int
        get() = 2

    override fun bindView(pos : Int, button : View, cameraPair : DeviceCameraPair?) {
        // Only the talk button reacts to clicks; position 1 does nothing.
        if(pos == 0){
            OblatixLog.log(AlarmLogEvent(110005))
            val state : IntercomController? = component.controller as IntercomController?
            if(state==null || state.isTalking){
                state?.stopTalk()
            } else {
                // The permission goes through the hosting RootFragment; denial or cancellation
                // does nothing.
                val rootFragment = component.fragment as RootFragment
                rootFragment.requestPermissionsWithCallback(object : PermissionCallback {
                    override fun onGranted() {
                        // Non-local cameras start talk directly with type 0.
                        if (!cameraPair!!.isLocal) {
                            state!!.startTalk(0)
                        } else {
                            val channel = cameraPair.camera as LocalChannel
                            val device = cameraPair.device as LocalDevice

                            // For example, a local channel of type 0 whose device previewHandle is
                            // above 0 shows TalkTypeDialog and starts talk with the type chosen on
                            // close. Every other local case starts talk with type 0.
                            if (channel.channelType == 0) {
                                if (device.previewHandle > 0) {
                                    val talkTypeDialog =
                                        TalkTypeDialog(component.fragment.context)
                                    talkTypeDialog.setOnTalkTypeSelectedListener(object : TalkTypeDialog.OnTalkTypeSelectedListener {
                                        override fun close(type: Int) {
                                            state!!.startTalk(type)
                                        }
                                    })
                                    talkTypeDialog.show()
                                    // Returns so that talk does not also start with type 0 before
                                    // the user picks a type.
                                    return
                                }
                            }
                            state!!.startTalk(0)
                        }
                    }

                    override fun onDenied(){

                    }

                    override fun onCancelled(){

                    }

                } , "android.permission.RECORD_AUDIO")
            }
        }
    }
}
