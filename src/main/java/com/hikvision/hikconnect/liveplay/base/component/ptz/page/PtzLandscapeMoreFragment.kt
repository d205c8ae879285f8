/*
 * Shows the landscape PTZ "more" panel, which switches between a row of function buttons
 * (ptz_more_function_layout) and a single ability layout that holds either a speed bar or step
 * buttons. The parent PtzFragment supplies the camera pair, which decides which buttons are
 * visible. It also supplies the PtzListener, which receives the auto toggle, speed changes and
 * step presses. Opening an ability panel posts message 1 to a main-thread handler 3000 ms ahead,
 * and that message calls showMoreFunctions to bring the row back. Presses cancel the message and
 * releases post it again. When speedBarMode is set in onViewCreated, the speed bar stays on screen
 * and speed changes post no message.
 */
package com.hikvision.hikconnect.liveplay.base.component.ptz.page

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import com.hikvision.hikconnect.liveplay.base.component.ptz.widget.NewIndexProgressBar
import com.hikvision.hikconnect.liveplay.base.component.ptz.widget.PtzAbilityLandscapeLayout
import com.videogo.app.BaseFragment
import java.lang.ref.WeakReference
import unnamed.DeviceCameraPair
import unnamed.PtzListener
import unnamed.PtzStateListener
import com.hikvision.hikconnect.R as ResourceIds

open class PtzLandscapeMoreFragment : BaseFragment(), View.OnClickListener,
        PtzAbilityLandscapeLayout.PressListener, PtzStateListener {

    /**
     * Shared by every 3-second return in this class; message what=1 is the only one it handles,
     * and it holds this fragment weakly.
     */
    private val handler = MoreHandler(this)
    // 固定显示速度条
    private var speedBarMode = false

    /**
     * Read from the parent on every access, not cached; it is null when there is no parent
     * fragment, and a parent of any other type makes the cast throw.
     */
    private val abilityState: DeviceCameraPair?
        get() = (this.parentFragment as PtzFragment?)?.cameraPair()

    /**
     * The PtzListener receives every command this panel sends; when it is null, clicks and presses
     * are dropped silently.
     */
    private val ptzListener: PtzListener?
        get() = (this.parentFragment as PtzFragment?)?.ptzListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(ResourceIds.layout.ptz_landscape_more_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as PtzFragment?)?.registerButtonState(this)

        // Each of the four buttons is shown only when its flag is true, so a null abilityState
        // hides all four; auto and aperture both follow isLocal.
        requireView().findViewById<ImageButton>(ResourceIds.id.ptz_auto).visibility =
            if (abilityState?.isLocal == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        requireView().findViewById<ImageButton>(ResourceIds.id.ptz_focal_length).visibility =
            if (abilityState?.hasAlarmCapability() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        requireView().findViewById<ImageButton>(ResourceIds.id.ptz_focus).visibility =
            if (abilityState?.hasTalkCapability() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        requireView().findViewById<ImageButton>(ResourceIds.id.ptz_aperture).visibility =
            if (abilityState?.isLocal == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The initial selection copies the listener's isAuto, or false when there is no listener;
        // later changes arrive through onStateChanged.
        requireView().findViewById<ImageButton>(ResourceIds.id.ptz_auto).isSelected =
            ptzListener?.isAuto ?: false
        // The speed bar starts at the listener's speed, or at 5 when there is no listener.
        requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
            .findViewById<NewIndexProgressBar>(ResourceIds.id.speed_bar)
            .setCurrentNumber(ptzListener?.speed ?: 5)
        // Removing the message before posting it again keeps one pending return, so each change
        // pushes the return back by a full 3000 ms; the new index is forwarded to the listener in
        // every mode.
        requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
            .findViewById<NewIndexProgressBar>(ResourceIds.id.speed_bar)
            .setOnIndexChangeListener {
                if (!speedBarMode) {
                    handler.removeMessages(1)
                    handler.sendEmptyMessageDelayed(1, 3000)
                }
                ptzListener?.speed = it
            }
        // Step presses and releases from the ability layout arrive in onPressStep.
        requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
            .setListener(this)
        // A tap on the background content layout returns to the button row at once.
        requireView().findViewById<FrameLayout>(ResourceIds.id.content_layout).setOnClickListener(this)
        requireView().findViewById<ImageButton>(ResourceIds.id.ptz_auto).setOnClickListener(this)
        requireView().findViewById<ImageButton>(ResourceIds.id.ptz_focal_length).setOnClickListener(this)
        requireView().findViewById<ImageButton>(ResourceIds.id.ptz_focus).setOnClickListener(this)
        requireView().findViewById<ImageButton>(ResourceIds.id.ptz_aperture).setOnClickListener(this)
        requireView().findViewById<ImageButton>(ResourceIds.id.ptz_speed).setOnClickListener(this)

        // keep touches from reaching the content layout behind
        requireView().findViewById<LinearLayout>(ResourceIds.id.ptz_more_function_layout).setOnTouchListener { _, _ ->
            true
        }
        // The ability layout consumes its own touches too, so taps on it do not fall through to
        // content_layout and close it.
        requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
            .setOnTouchListener { _, _ -> true }

        // Example: a remote camera with no alarm and no talk capability has all four flag-driven
        // buttons hidden above, which leaves only ptz_speed. The panel therefore opens straight on
        // the speed bar and keeps it there.
        abilityState?.run {
            if (!isLocal && !hasAlarmCapability() && !hasTalkCapability()) {
                speedBarMode = true
                requireView().findViewById<LinearLayout>(ResourceIds.id.ptz_more_function_layout).visibility =
                    View.GONE
                requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
                    .apply {
                        setSpeedBarVisibility(true)
                        setTitleName(ResourceIds.string.ptz_rotation_speed)
                        setIcon(ResourceIds.drawable.icn_speed_h)
                    }
                requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
                    .visibility = View.VISIBLE
                // With the background click removed and speedBarMode stopping the speed-bar timer,
                // no tap or speed change brings the button row back.
                requireView().findViewById<FrameLayout>(ResourceIds.id.content_layout).setOnClickListener(null)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.id.content_layout -> {
                showMoreFunctions()
            }
            ResourceIds.id.ptz_auto -> {
                // Only the listener's flag flips here; the button's isSelected is left to
                // onStateChanged.
                ptzListener?.run {
                    isAuto = !isAuto
                }
            }
            // Focus, zoom and iris all use the step layout and differ only in the step pair, title
            // and icon: 14/15, 9/10 and 16/17 respectively.
            ResourceIds.id.ptz_focus -> {
                requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
                    .apply {
                        setSpeedBarVisibility(false)
                        setSpeedSteps(14, 15)
                        setTitleName(ResourceIds.string.kPtzFocus)
                        setIcon(ResourceIds.drawable.icn_focalize_h)
                    }
                requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ResourceIds.id.ptz_more_function_layout).visibility =
                    View.GONE
                // This post is not preceded by removeMessages, so a return that is already pending
                // still fires at its own time.
                handler.sendEmptyMessageDelayed(1, 3000)
            }
            ResourceIds.id.ptz_focal_length -> {
                requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
                    .apply {
                        setSpeedBarVisibility(false)
                        setSpeedSteps(9, 10)
                        setTitleName(ResourceIds.string.kPtzZoom)
                        setIcon(ResourceIds.drawable.icn_focallength_h)
                    }
                requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ResourceIds.id.ptz_more_function_layout).visibility =
                    View.GONE
                handler.sendEmptyMessageDelayed(1, 3000)
            }
            ResourceIds.id.ptz_aperture -> {
                requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
                    .apply {
                        setSpeedBarVisibility(false)
                        setSpeedSteps(16, 17)
                        setTitleName(ResourceIds.string.kPtzIris)
                        setIcon(ResourceIds.drawable.icn_aperture_h)
                    }
                requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ResourceIds.id.ptz_more_function_layout).visibility =
                    View.GONE
                handler.sendEmptyMessageDelayed(1, 3000)
            }
            // The speed panel also closes after 3000 ms, unless speed changes keep pushing that
            // return back through the index listener.
            ResourceIds.id.ptz_speed -> {
                requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
                    .apply {
                        setSpeedBarVisibility(true)
                        setTitleName(ResourceIds.string.ptz_rotation_speed)
                        setIcon(ResourceIds.drawable.icn_speed_h)
                    }
                requireView().findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ResourceIds.id.ptz_more_function_layout).visibility =
                    View.GONE
                handler.sendEmptyMessageDelayed(1, 3000)
            }
        }
    }

    /**
     * Called by handler message 1 and by background taps. It clears pending returns first, and
     * view? makes it a no-op once the fragment has no view.
     */
    fun showMoreFunctions() {
        handler.removeMessages(1)
        view?.findViewById<PtzAbilityLandscapeLayout>(ResourceIds.id.ptz_ability_layout)?.visibility =
            View.GONE
        view?.findViewById<LinearLayout>(ResourceIds.id.ptz_more_function_layout)?.visibility =
            View.VISIBLE
    }

    /**
     * Only state 20 is acted on: detail 100 selects the auto button and any other detail clears
     * it.
     */
    final override fun onStateChanged(state: Int, detail: Int) {
        if (state == 20) {
            view?.findViewById<ImageButton>(ResourceIds.id.ptz_auto)?.run {
                isSelected = (detail == 100)
            }
        }
    }

    final override fun onPtzReady() {

    }

    final override fun onPtzIdle() {

    }

    final override fun onPtzReset() {

    }

    /**
     * A press cancels the 3-second return and a release arms it again, so the ability layout
     * stays while pressed and hides 3 s after the release.
     */
    final override fun onPressStep(value: Int, isPress: Boolean) {
        if (isPress) {
            handler.removeMessages(1)
        } else {
            handler.sendEmptyMessageDelayed(1, 3000)
        }
        // The third argument is always true from this panel; the press is forwarded after the
        // timer has been handled.
        ptzListener?.press(value, isPress, true)
    }

    /**
     * Bound to the main looper so showMoreFunctions runs on the UI thread; the weak reference lets
     * the fragment be collected while a message is pending.
     */
    private class MoreHandler(fragment: PtzLandscapeMoreFragment) : Handler(Looper.getMainLooper()) {
        private val fragmentRef: WeakReference<PtzLandscapeMoreFragment> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            val fragment = fragmentRef.get()
            if (fragment == null) {
                return
            }
            msg.run {
                when (what) {
                    // Any other what value is ignored.
                    1 -> fragment.showMoreFunctions()
                }
            }
        }
    }

    companion object
}
