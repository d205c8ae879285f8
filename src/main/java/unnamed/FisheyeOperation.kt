/*
 * Drives the fisheye image button on the live-play page. updateView shows the button only in
 * portrait for a primary device and picks its icon from the controller's display mode. onClick
 * opens the host's panel, but for a local pair it first resolves a mount type, either from the
 * shared cache or from a background task. init passes this object to setListener, and the play
 * start, play stop and window selection callbacks each call refresh.
 */
package unnamed

import com.hikvision.hikconnect.R as ResourceIds
import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.liveplay.base.page.WindowMode
import com.videogo.app.BaseContract
import com.videogo.util.Utils
import rx.Observable
import rx.functions.Action1
import rx.functions.Func0

/**
 * 鱼眼操作
 */
class FisheyeOperation(private val host: OrientationAwareComponent) :
        BaseButtonComponent<View>(host), FisheyeStateListener {

    init {
        setListener(this)
    }

    override fun getResId(orientation: Int) = ResourceIds.id.main_live_fisheye_operation_id

    override fun updateView(orientation: Int, view: View,
                          deviceCameraPair: DeviceCameraPair?, windowMode: WindowMode) {
        val imageButton = view as ImageButton
        // The button is hidden when there is no pair, when the fragment has no context, or in
        // landscape, so it only appears in portrait.
        if (deviceCameraPair == null || host.fragment.context == null || isLandscape) {
            imageButton.visibility = View.GONE
            return
        }

        if (deviceCameraPair.isPrimaryDevice()) {
            // The controller may be null. The button then stays visible but disabled, because
            // being enabled needs a controller that is playing.
            val fisheyeController = host.controller as FisheyeController?
            imageButton.isEnabled = fisheyeController != null && fisheyeController.isPlaying()
            // A null controller, or a mode other than 0, 1, 2, 4 or 5, falls through to the
            // generic fisheye icon. For example, mode 3 shows live_fisheye_selector.
            when (fisheyeController?.displayMode) {
                1 -> imageButton.setImageResource(ResourceIds.drawable.live_180panorama_selector)
                2 -> imageButton.setImageResource(ResourceIds.drawable.live_360panorama_selector)
                0 -> imageButton.setImageResource(ResourceIds.drawable.live_4ptz_selector)
                4 -> imageButton.setImageResource(ResourceIds.drawable.live_bowl_selector)
                5 -> imageButton.setImageResource(ResourceIds.drawable.live_bucket_selector)
                else -> imageButton.setImageResource(ResourceIds.drawable.live_fisheye_selector)
            }
            imageButton.visibility = View.VISIBLE
        } else {
            imageButton.visibility = View.GONE
        }
    }

    override fun createButtonView(context: Context, orientation: Int): View {
        val imageButton = ImageButton(context)
        imageButton.setImageResource(ResourceIds.drawable.live_fisheye_selector)
        imageButton.setBackgroundDrawable(null)
        return imageButton
    }

    override fun onClick(orientation: Int, view: View,
                                  deviceCameraPair: DeviceCameraPair?) {
        OblatixLog.log(AlarmLogEvent(110008))
        // A missing pair or a remote pair skips the mount-type lookup and opens the panel straight
        // away.
        if (deviceCameraPair == null || !deviceCameraPair.isLocal) {
            host.showPanel()
            return
        }

        val view = host.fragment as BaseContract.BaseView
        // The cache hit and both task outcomes share this handler. A positive mount type opens the
        // panel, and it is pushed into the controller only when it came from the network. A value
        // of zero or below shows a no-operation toast instead.
        val setMountTypeAction: (Int, Boolean) -> Unit = { mountType: Int, fromNet: Boolean ->
            if (mountType > 0) {
                val fisheyeController = host.controller as FisheyeController?
                if (fromNet && fisheyeController != null) {
                    fisheyeController.setMountType(mountType)
                }
                host.showPanel()
            } else {
                view.showToast(ResourceIds.string.kNetDvrErrorNoOperation)
            }
        }

        if (deviceCameraPair.isLocal) {
            // A cache miss maps to -1, so any stored value of 0 or more is used without a network
            // call. A cached 0 still ends in the toast, because the handler needs a value above 0.
            val cacheMountType = DeviceCameraPair.mountTypeCache[deviceCameraPair] ?: -1
            if (cacheMountType >= 0) {
                setMountTypeAction.invoke(cacheMountType, false)
                return
            }
            val mountType = DeviceCameraPair.mountTypeCache[deviceCameraPair] ?: -1
            if (mountType == -1) {
                // Loading is shown before the deferred task runs. The task goes through
                // Utils.applySchedulers. Its result goes to MountTypeSaveAction and its error to
                // DefaultMountTypeSaveAction, and both receive the view and the shared handler.
                view.showDefaultLoading()
                Observable.defer(DeviceCameraPair.MountTypeTask(deviceCameraPair) as Func0<Observable<Any>>)
                        .compose(Utils.applySchedulers<Any>())
                        .subscribe(DeviceCameraPair.MountTypeSaveAction<Any>(deviceCameraPair, view, setMountTypeAction),
                                DeviceCameraPair.DefaultMountTypeSaveAction<Any>(deviceCameraPair, view, setMountTypeAction) as Action1<Throwable>)
            }
        } else {
            // 默认安装方式
            setMountTypeAction.invoke(3, false)
        }
    }

    /**
     * Each state callback only calls refresh, so the enabled state and the icon are worked out
     * again in updateView.
     */
    override fun onPlayStarted() {
        refresh()
    }

    override fun onPlayStopped() {
        refresh()
    }

    override fun onWindowSelected(windowIndex: Int) {
        refresh()
    }
}
