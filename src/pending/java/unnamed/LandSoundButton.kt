/*
 * Landscape sound button for the ring live view. It reports land_sound_btn for every index,
 * applies the shared ring update, and then hides itself when the activity is locked to portrait.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageButton

class LandSoundButton(private val host: SoundButtonHost) : RingSoundButtonBase(host) {

    override fun getButtonId(index: Int): Int {
        return R.id.land_sound_btn
    }

    override fun updateSoundButton(portraitSoundIconRes: Int, button: ImageButton, cameraInfo: DeviceCameraPair?) {
        super.updateSoundButton(portraitSoundIconRes, button, cameraInfo)
        val activity = host.getFragment().activity
        // Without an attached activity, the visibility chosen by the base update is left
        // unchanged.
        if (activity == null) {
            return
        }
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            button.visibility = View.GONE
        }
    }
}
