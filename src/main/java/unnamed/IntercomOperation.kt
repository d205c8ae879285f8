/*
 * Drives the talk image button on the live-play page. updateView shows the button for any pair
 * with video capability and enables it while the intercom controller plays. onClick asks for the
 * RECORD_AUDIO permission. Once it is granted, talk starts either directly in mode 0 or through a
 * TalkTypeDialog whose chosen value goes to startTalk. Play start and stop call refresh, and the
 * other listener callbacks do nothing.
 */
package unnamed

import com.hikvision.hikconnect.R as ResourceIds
import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.liveplay.base.page.WindowMode
import com.hikvision.hikconnect.liveplay.base.component.intercom.widget.TalkTypeDialog
import com.elvoro.iVMS.entity.LocalDevice
import com.elvoro.iVMS.entity.channel.LocalChannel
import com.videogo.main.RootFragment

/**
 * 对讲操作
 */

class IntercomOperation(private val host: ComponentBase) :
        BaseButtonComponent<View>(host), IntercomStateListener {

    /**
     * This is height over width in portrait and width over height in landscape. Because it is
     * lazy, it is fixed by the orientation at the first read. For example, a 1080x1920 portrait
     * screen gives 1920/1080 ≈ 1.78.
     */
    private val screenRatio by lazy {
        if (isLandscape) host.fragment.resources.displayMetrics.widthPixels.toDouble() / host.fragment.resources.displayMetrics.heightPixels.toDouble()
        else host.fragment.resources.displayMetrics.heightPixels.toDouble() / host.fragment.resources.displayMetrics.widthPixels.toDouble()
    }

    init {
        setListener(this)
    }

    override fun getResId(orientation: Int) = ResourceIds.id.main_live_intercom_operation_id

    override fun updateView(orientation: Int, view: View,
                          deviceCameraPair: DeviceCameraPair?, windowMode: WindowMode) {
        val imageButton = view as ImageButton
        // A missing pair, or a pair without video capability, hides the button. Without a
        // controller the button stays visible but is disabled.
        if (deviceCameraPair == null || !deviceCameraPair.hasVideoCapability()) {
            imageButton.visibility = View.GONE
            return
        }

        val intercomController = host.controller as IntercomController?
        imageButton.isEnabled = intercomController != null && intercomController.isPlaying()
        imageButton.visibility = View.VISIBLE
    }

    override fun createButtonView(context: Context, orientation: Int): View {
        val imageButton = ImageButton(context)
        imageButton.setImageResource(ResourceIds.drawable.live_talk_selector)
        imageButton.setBackgroundDrawable(null)
        return imageButton
    }

    override fun onClick(orientation: Int, view: View,
                                  deviceCameraPair: DeviceCameraPair?) {

        OblatixLog.log(AlarmLogEvent(110005))
        // The host fragment must be a RootFragment, or this cast throws.
        val activity = host.fragment as RootFragment
        activity.requestPermissionsWithCallback(object : PermissionCallback {
            override fun onGranted() {
                // The pair is captured at tap time but checked only after the permission is
                // granted, so a null pair makes the grant do nothing.
                if (deviceCameraPair == null) {
                    return
                }
                val intercomController = host.controller as IntercomController?
                if (!deviceCameraPair.isLocal) {
                    // For remote pairs, a talk support value of 1 offers the dialog. Any other
                    // value starts talk in mode 0.
                    if (deviceCameraPair.deviceInfo.getTalkSupport() == 1) {
                        val dialog = TalkTypeDialog(host.fragment.context)
                        // The dialog's chosen value goes straight to startTalk. With a null
                        // controller the choice is dropped.
                        dialog.setConfirmListener { intercomController?.startTalk(it) }
                        dialog.show()
                    } else {
                        // 普通对讲
                        intercomController?.startTalk(0)
                    }
                } else {
                    // Local pairs must hold a LocalChannel and a LocalDevice, or the casts throw.
                    // The dialog is offered only for channel type 0 with a preview handle above 0.
                    val localChannel = deviceCameraPair.camera as LocalChannel
                    val localDevice = deviceCameraPair.device as LocalDevice
                    if (localChannel.getChannelType() == 0 && localDevice.getPreviewHandle() > 0) {
                        val dialog = TalkTypeDialog(host.fragment.context)
                        dialog.setConfirmListener { intercomController?.startTalk(it) }
                        dialog.show()
                    } else {
                        // 普通对讲
                        intercomController?.startTalk(0)
                    }
                }
            }

            // On denial nothing starts and the button is left unchanged.
            override fun onDenied() {
            }

            override fun onRationaleDenied() {}
        }, android.Manifest.permission.RECORD_AUDIO)
    }

    override fun onPlayStarted() {
        refresh()
    }

    override fun onPlayStopped() {
        refresh()
    }

    /**
     * Window change, window selection and refresh events need no work here.
     */
    override fun onWindowChanged() {

    }

    override fun onWindowSelected() {

    }

    override fun onRefresh() {

    }
}
