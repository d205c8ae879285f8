/*
 * Portrait sound button for the ring live view. It reports sound_btn for every index and shows
 * only when the base update allows it and the activity requests portrait.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageButton

class PortraitSoundButton(private val host: SoundButtonHost) : RingSoundButtonBase(host) {

    override fun getButtonId(index: Int): Int {
        return R.id.sound_btn
    }

    override fun updateSoundButton(portraitSoundIconRes: Int, button: ImageButton, cameraInfo: DeviceCameraPair?) {
        super.updateSoundButton(portraitSoundIconRes, button, cameraInfo)
        val activity = host.getFragment().activity
        // Unlike the landscape button, a missing activity also hides this one.
        if (activity == null || activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            button.visibility = View.GONE
        }
    }
}
