/*
 * Assembles the main live page on top of LivePlayFragment. createExtraView builds the bottom
 * stack, and onViewCreated registers the components, sets up the grid and the cameras from the
 * arguments, then fills the operation bar from the components' buttons. Every bar button sits in a
 * cell with its word, and a pre-draw listener keeps each cell's visibility equal to its button's.
 * Window mode and gravity are set on the base fragment, and gravity follows the orientation.
 */
package com.hikvision.hikconnect.liveplay.main.page

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.elvoro.iVMS.entity.LocalDevice
import com.elvoro.iVMS.entity.channel.LocalChannel
import com.hikvision.hikconnect.playback.RemotePlayBackUtils
import com.hikvision.hikconnect.playback.realplay.RealPlayOperationLayout
import com.hikvision.hikconnect.liveplay.base.component.pagination.page.PaginationPortraitFragment
import com.hikvision.hikconnect.liveplay.base.page.ComponentManager
import com.hikvision.hikconnect.liveplay.base.page.LivePlayAdapter
import com.hikvision.hikconnect.liveplay.base.page.LivePlayFragment
import com.hikvision.hikconnect.liveplay.base.page.LivePlayLayoutManager
import com.hikvision.hikconnect.liveplay.base.page.WindowMode
import com.hikvision.hikconnect.liveplay.main.component.title.widget.LiveMoreMode
import com.videogo.pre.model.camera.SimpleDeviceCameraPair
import com.videogo.util.Utils
import unnamed.AlarmComponent
import unnamed.ButtonComponentProvider
import unnamed.ButtonView
import unnamed.CaptureComponent
import unnamed.FisheyeComponent
import unnamed.FullscreenZoomComponent
import unnamed.IntercomComponent2
import unnamed.LivePlayComponentFactory
import unnamed.LockComponent2
import unnamed.MirrorComponent
import unnamed.PlayAllComponent
import unnamed.PlayComponent
import unnamed.PtzComponent
import unnamed.QualityComponent
import unnamed.R
import kotlin.reflect.KClass

/**
 * 直播主页面: the play windows (four by default, one by a double tap) with the page count, and
 * under them the operation bar with each component's buttons, the window-mode switch and the
 * "more" menu; the bar scrolls sideways, and each button shows its word under it.
 */
class MainLivePlayFragment : LivePlayFragment() {

    companion object {
        /**
         * Keys for the camera list and the start index, shared by newInstance,
         * MainLivePlayActivity's intent and LivePlayServiceImpl's route.
         */
        const val EXTRA_CAMERAS = "com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST"
        const val EXTRA_INDEX = "com.videogo.EXTRA_CHANNEL_INDEX"

        /** The word of each button of the operation bar. */
        private val WORDS = mapOf(R.id.main_live_window_mode_operation_id to R.string.button_word_split,
            R.id.main_live_play_operation_id to R.string.button_word_play,
            R.id.main_live_play_all_operation_id to R.string.button_word_play_all,
            R.id.main_live_capture_operation_id to R.string.button_word_capture,
            R.id.main_live_intercom_operation_id to R.string.button_word_talk,
            R.id.quality_operation_button to R.string.button_word_quality,
            R.id.main_live_ptz_operation_id to R.string.permission_ptz,
            R.id.main_live_mirror_operation_id to R.string.button_word_mirror,
            R.id.main_live_fisheye_operation_id to R.string.button_word_fisheye,
            R.id.main_live_lock_operation_id to R.string.button_word_unlock,
            R.id.main_live_lock2_operation_id to R.string.button_word_unlock2,
            R.id.main_live_alarm_operation_id to R.string.button_word_alarm,
            R.id.main_live_more_operation_id to R.string.button_word_more)

        /**
         * Both values go into the arguments, which onViewCreated reads; the index defaults to the
         * first camera.
         */
        fun newInstance(cameras: ArrayList<SimpleDeviceCameraPair>, index: Int = 0) = MainLivePlayFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(EXTRA_CAMERAS, cameras)
                putInt(EXTRA_INDEX, index)
            }
        }
    }

    /** Components whose buttons are refreshed; null for all. */
    var visibleComponents: Set<KClass<*>>? = null

    override fun createExtraView(inflater: LayoutInflater, rootView: ViewGroup): View {
        val context = inflater.context
        val layout = FrameLayout(context)
        val bottom = LinearLayout(context)
        bottom.orientation = LinearLayout.VERTICAL
        // Holder for the page count, which PaginationPortraitFragment fills in onViewCreated.
        val pagination = FrameLayout(context)
        pagination.id = R.id.main_live_pagination_layout
        bottom.addView(pagination)
        val scroll = HorizontalScrollView(context)
        scroll.isHorizontalScrollBarEnabled = false
        scroll.setBackgroundColor(Color.argb(0x99, 0, 0, 0))
        // The bar has a fixed 56 dp height and its own width, so the scroll view can move it
        // sideways when the buttons are wider than the screen. Its id is how addButtons and the
        // fisheye panel find it.
        val bar = RealPlayOperationLayout(context, null)
        bar.id = R.id.main_live_operation_bar
        scroll.addView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dip2px(context, 56f)))
        bottom.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        layout.addView(bottom, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Components must be registered before addButtons, which walks manager.components to fill
        // the bar.
        val manager = ComponentManager(this)
        manager.addComponents(LivePlayComponentFactory(this), PlayComponent(this), PlayAllComponent(this),
            CaptureComponent(this), IntercomComponent2(this), QualityComponent(this), PtzComponent(this),
            MirrorComponent(this), FisheyeComponent(this), LockComponent2(this), AlarmComponent(this), FullscreenZoomComponent(this))
        setComponentManager(manager)
        setupLayout(LivePlayLayoutManager(), LivePlayAdapter(requireContext()))
        windowMode = WindowMode.FOUR
        updateGravity(resources.configuration)
        addButtons(manager)
        childFragmentManager.beginTransaction()
            .replace(R.id.main_live_pagination_layout, PaginationPortraitFragment())
            .commitAllowingStateLoss()
        val cameras = arguments?.getParcelableArrayList<SimpleDeviceCameraPair>(EXTRA_CAMERAS)
        setCameraPairs(cameras)
        // getInt gives 0 when the key is missing, and ?: 0 covers absent arguments.
        val index = arguments?.getInt(EXTRA_INDEX) ?: 0
        // getOrNull skips a start index past the end of the list, leaving nothing selected. A
        // valid index is selected and its page shown; for example, index 5 in FOUR shows page 1.
        livePlayAdapter.cameras.getOrNull(index)?.let {
            livePlayAdapter.currentIndex = index
            livePlayAdapter.selectCamera(it)
            livePlayLayout.scrollToPosition(index)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-evaluated on each configuration change, so turning the device switches between the
        // band and full screen.
        updateGravity(newConfig)
    }

    /** Portrait plays in a band at the top, landscape on the whole screen. */
    private fun updateGravity(configuration: Configuration) {
        // Any orientation other than landscape, including undefined, is treated as portrait.
        gravity = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) Gravity.CENTER else Gravity.TOP
    }

    @Suppress("UNCHECKED_CAST")
    private fun addButtons(manager: ComponentManager) {
        val bar = findViewById(R.id.main_live_operation_bar) as ViewGroup
        val context = bar.context
        val windowButton = ImageButton(context)
        windowButton.id = R.id.main_live_window_mode_operation_id
        windowButton.setImageResource(R.drawable.live_add)
        windowButton.setBackgroundDrawable(null)
        windowButton.setOnClickListener {
            // Toggles between one and four windows; from DYNAMIC it goes to ONE.
            windowMode = if (windowMode == WindowMode.ONE) WindowMode.FOUR else WindowMode.ONE
        }
        addButton(bar, windowButton)
        for (component in manager.components) {
            // Components that provide no buttons, or return none, add nothing to the bar.
            val buttons = (component as? ButtonComponentProvider)?.getButtonComponent() as ButtonView<View>? ?: continue
            for (i in 0 until buttons.viewCount) {
                val button = buttons.createView(context, i)
                button.id = buttons.getResId(i)
                // The current camera is read at tap time, not when the button is built, so the
                // click acts on whichever window is selected then; it may be null.
                button.setOnClickListener { buttons.onClick(i, button, livePlayAdapter.currentCamera) }
                addButton(bar, button)
            }
            buttons.refresh()
        }
        val more = ImageButton(context)
        // Added last, so the more button ends the bar.
        more.id = R.id.main_live_more_operation_id
        more.setImageResource(R.drawable.live_setup_selector)
        more.setBackgroundDrawable(null)
        more.setOnClickListener { showMoreMenu(it) }
        addButton(bar, more)
        // A button that its component hides takes its word with it.
        bar.viewTreeObserver.addOnPreDrawListener {
            var same = true
            for (c in 0 until bar.childCount) {
                // Each child of the bar is a cell from addButton whose first child is its button.
                val cell = bar.getChildAt(c) as ViewGroup
                if (cell.visibility != cell.getChildAt(0).visibility) {
                    cell.visibility = cell.getChildAt(0).visibility
                    same = false
                }
            }
            // Returning false cancels this frame when any cell changed, so the bar is laid out
            // again without the hidden cells before it draws. It returns true when all cells
            // already matched.
            same
        }
    }

    /** The button with its word under it (its art is a placeholder); a tap on either presses it. */
    private fun addButton(bar: ViewGroup, button: View) {
        val cell = LinearLayout(bar.context)
        cell.orientation = LinearLayout.VERTICAL
        cell.gravity = Gravity.CENTER_HORIZONTAL
        val size = Utils.dip2px(bar.context, 36f)
        // A fixed 36 dp square, whatever the button's own size.
        cell.addView(button, LinearLayout.LayoutParams(size, size))
        val word = TextView(bar.context)
        // Ids missing from WORDS leave the word empty.
        WORDS[button.id]?.let { word.setText(it) }
        word.setTextColor(Color.WHITE)
        word.textSize = 11f
        cell.addView(word, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Pressing the word does nothing while the button is disabled.
        cell.setOnClickListener { if (button.isEnabled) button.performClick() } // a tap on the word
        bar.addView(cell)
    }

    /** 更多: playback of the selected camera's device, or its settings. */
    private fun showMoreMenu(anchor: View) {
        // With no selected camera, the menu is not shown.
        val camera = livePlayAdapter.currentCamera ?: return
        val menu = PopupMenu(anchor.context, anchor)
        val modes = listOf(LiveMoreMode.PLAYBACK, LiveMoreMode.DEVICE_SETTING)
        for ((i, mode) in modes.withIndex()) {
            // Item ids are indexes into modes, which the click handler uses to find the chosen
            // mode; any mode other than PLAYBACK opens device settings with the device serial.
            menu.menu.add(0, i, i, mode.textRes).setIcon(mode.selectorRes)
        }
        menu.setOnMenuItemClickListener {
            when (modes[it.itemId]) {
                // Local cameras open local playback with their device and channel; others open
                // remote playback with the device info and channel number.
                LiveMoreMode.PLAYBACK -> if (camera.isLocal) {
                    RemotePlayBackUtils.openLocalPlayBack(requireActivity(), camera.device as LocalDevice, camera.camera as LocalChannel)
                } else {
                    RemotePlayBackUtils.openRemotePlayBack(requireActivity(), camera.deviceInfo, camera.cameraInfo.getChannelNo())
                }
                else -> ARouter.getInstance().build("/hikConnectModule/device/setting")
                    .withString("key_device_id", camera.deviceInfo.getDeviceSerial()).navigation()
            }
            // Returns true so that the click counts as handled.
            true
        }
        menu.show()
    }
}
