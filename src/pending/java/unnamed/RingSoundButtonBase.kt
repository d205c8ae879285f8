/*
 * Shared behaviour of the ring sound buttons. Visibility follows the ring fragment's current mode,
 * and the icon and enabled state follow the selected camera and the controller's sound state. A
 * click toggles the sound and swaps the icon. Each button registers itself as a state listener
 * when it is built, so any change of the device/camera pair refreshes it.
 */
package unnamed

import android.view.View
import android.widget.ImageButton

import com.hikvision.hikconnect.liveplay.ring.page.RingLivePlayFragment

abstract class RingSoundButtonBase(host: SoundButtonHost) : BaseSoundButton(host), ComponentBase.StateListener {

    /**
     * Registration happens during construction, so state changes reach the button from the moment
     * it exists.
     */
    init {
        ownerComponent.addStateListener(this)
    }

    /**
     * Final and ignores its argument, so every ring button reports the ring selector whatever
     * portrait icon is passed.
     */
    final override fun getSoundIconRes(portraitSoundIconRes: Int): Int {
        return R.drawable.ring_sound_selector
    }

    override fun updateSoundButton(portraitSoundIconRes: Int, button: ImageButton, cameraInfo: DeviceCameraPair?) {
        // Requires the owner's fragment to be a RingLivePlayFragment; the cast throws otherwise.
        val livePlayFragment = ownerComponent.getFragment() as RingLivePlayFragment
        if (livePlayFragment.currentMode == RingLivePlayFragment.soundHiddenMode()) {
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE
        }
        // With no camera selected, the button keeps the visibility set above but shows the open
        // icon and is disabled.
        if (cameraInfo == null) {
            button.setImageResource(R.drawable.live_sound_open_selector)
            button.isEnabled = false
            return
        }
        button.isEnabled = true
        // A null controller is treated like sound off and shows the off icon.
        val component: LiveComponent? = ownerComponent.controller as LiveComponent?
        if (component != null && component.isSoundOn()) {
            button.setImageResource(R.drawable.ring_sound_selector)
        } else {
            button.setImageResource(R.drawable.ring_sound_off_selector)
        }
    }

    final override fun onSoundButtonClick(portraitSoundIconRes: Int, button: ImageButton, cameraInfo: DeviceCameraPair?) {
        super.onSoundButtonClick(portraitSoundIconRes, button, cameraInfo)
        val component: RingSoundComponent? = ownerComponent.controller as RingSoundComponent?
        val livePlayFragment = ownerComponent.getFragment() as RingLivePlayFragment
        // Setting this flag stops RingSoundComponent from forcing the player to mute on later play
        // success or pause.
        component?.soundOn = true

        livePlayFragment.onUserOperate()
        if (component != null) {
            // Toggles against the current state and picks the icon from the new state, so the icon
            // matches what the component now reports.
            component.setSoundOn(!component.isSoundOn())
            if (component.isSoundOn()) {
                button.setImageResource(R.drawable.ring_sound_selector)
            } else {
                button.setImageResource(R.drawable.ring_sound_off_selector)
            }
        }
    }

    /**
     * Both pairs are ignored; any change simply re-runs the refresh.
     */
    final override fun onStateChanged(old: DeviceCameraPair?, new: DeviceCameraPair?) {
        refresh()
    }
}
