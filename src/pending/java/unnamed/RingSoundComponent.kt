/*
 * Live component for the ring sound feature. It keeps the player muted until the user has turned
 * sound on; soundOn is the flag the ring sound buttons set on click. After each successful play it
 * refreshes the host's sound buttons, and it subscribes to intercom events when an intercom
 * component exists.
 */
package unnamed

import com.hikvision.hikconnect.liveplay.common.ComponentKey

class RingSoundComponent(controller: PlayController) : LiveComponent(controller), RingSoundComponentContract, SoundStateListener {
    /**
     * Starts false, so play success and sound pause keep the player muted until a sound button
     * click sets it.
     */
    var soundOn: Boolean = false

    override fun bindListeners() {
        super.bindListeners()

        val listener = object : ComponentListener {
            override fun onPlaySuccess() {
                // The mute is applied after every successful play, so a stream restart cannot
                // bring sound back by itself.
                if (!soundOn) {
                    player.setSoundOn(false)
                }
                (hostComponent as SoundButtonHost).extraSoundButton?.refresh()
                (hostComponent as SoundButtonHost).soundButton.refresh()
            }

            override fun onPlayStart() {
            }

            override fun onPlayStateChanged(z: Boolean, z1: Boolean) {
            }

            override fun onPlayStop() {
            }

            override fun onPlayFail(code: Int) {
            }

            override fun onPlayMessage(code: Int) {
            }
        }

        this.addListener(listener)

        // The intercom listener is added only when an intercom component is registered under that
        // key.
        val component = this.getComponent(ComponentKey.INTERCOM) as IntercomComponent?
        if (component != null) {
            component.addIntercomListener(this)
        }
    }

    /**
     * Refreshes the primary and secondary buttons only when the host is an OperateButtonComponent;
     * otherwise it does nothing.
     */
    override fun releaseOperateButton() {
        val component = this.hostComponent
        if (component != null && component is OperateButtonComponent) {
            component.getPrimaryButton()?.refresh()
            component.getSecondaryButton()?.refresh()
        }
    }

    override fun onPauseSound() {
        super.onPauseSound()
        // The base pause runs first, then the player is muted again unless the user has enabled
        // sound.
        if (!soundOn) {
            player.setSoundOn(false)
        }
    }

    override fun onResumeSound() {
        super.onResumeSound()
    }

    override fun onViewShown() {
    }

    override fun onViewHidden() {
    }
}
