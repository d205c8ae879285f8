package com.hikvision.hikconnect.liveplay.main.page

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import com.alibaba.android.arouter.launcher.ARouter
import com.hikvision.hikconnect.liveplay.base.component.pagination.page.PaginationPortraitFragment
import com.hikvision.hikconnect.liveplay.base.page.ComponentManager
import com.hikvision.hikconnect.liveplay.base.page.LivePlayAdapter
import com.hikvision.hikconnect.liveplay.base.page.LivePlayFragment
import com.hikvision.hikconnect.liveplay.base.page.LivePlayLayoutManager
import com.hikvision.hikconnect.liveplay.base.page.WindowMode
import com.hikvision.hikconnect.liveplay.main.component.title.widget.LiveMoreMode
import com.videogo.pre.model.camera.SimpleDeviceCameraPair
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
 * "more" menu.
 */
class MainLivePlayFragment : LivePlayFragment() {

    companion object {
        const val EXTRA_CAMERAS = "com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST"
        const val EXTRA_INDEX = "com.videogo.EXTRA_CHANNEL_INDEX"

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
        val pagination = FrameLayout(context)
        pagination.id = R.id.main_live_pagination_layout
        bottom.addView(pagination)
        val bar = LinearLayout(context)
        bar.id = R.id.main_live_operation_bar
        bar.setBackgroundColor(Color.argb(0x99, 0, 0, 0))
        bar.gravity = Gravity.CENTER
        bottom.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        layout.addView(bottom, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
        val index = arguments?.getInt(EXTRA_INDEX) ?: 0
        livePlayAdapter.cameras.getOrNull(index)?.let {
            livePlayAdapter.currentIndex = index
            livePlayAdapter.selectCamera(it)
            livePlayLayout.scrollToPosition(index)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateGravity(newConfig)
    }

    /** Portrait plays in a band at the top, landscape on the whole screen. */
    private fun updateGravity(configuration: Configuration) {
        gravity = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) Gravity.CENTER else Gravity.TOP
    }

    @Suppress("UNCHECKED_CAST")
    private fun addButtons(manager: ComponentManager) {
        val bar = findViewById(R.id.main_live_operation_bar) as LinearLayout
        val context = bar.context
        val windowButton = ImageButton(context)
        windowButton.id = R.id.main_live_window_mode_operation_id
        windowButton.setImageResource(R.drawable.live_add)
        windowButton.setBackgroundDrawable(null)
        windowButton.setOnClickListener {
            windowMode = if (windowMode == WindowMode.ONE) WindowMode.FOUR else WindowMode.ONE
        }
        bar.addView(windowButton)
        for (component in manager.components) {
            val buttons = (component as? ButtonComponentProvider)?.getButtonComponent() as ButtonView<View>? ?: continue
            for (i in 0 until buttons.viewCount) {
                val button = buttons.createView(context, i)
                button.id = buttons.getResId(i)
                button.setOnClickListener { buttons.onClick(i, button, livePlayAdapter.currentCamera) }
                bar.addView(button)
            }
            buttons.refresh()
        }
        val more = ImageButton(context)
        more.id = R.id.main_live_more_operation_id
        more.setImageResource(R.drawable.live_setup_selector)
        more.setBackgroundDrawable(null)
        more.setOnClickListener { showMoreMenu(it) }
        bar.addView(more)
    }

    /** 更多: playback of the selected camera's device, or its settings. */
    private fun showMoreMenu(anchor: View) {
        val camera = livePlayAdapter.currentCamera ?: return
        val menu = PopupMenu(anchor.context, anchor)
        val modes = listOf(LiveMoreMode.PLAYBACK, LiveMoreMode.DEVICE_SETTING)
        for ((i, mode) in modes.withIndex()) {
            menu.menu.add(0, i, i, mode.textRes).setIcon(mode.selectorRes)
        }
        menu.setOnMenuItemClickListener {
            when (modes[it.itemId]) {
                LiveMoreMode.PLAYBACK -> ARouter.getInstance().build("/playback/playBackActivity").navigation()
                else -> ARouter.getInstance().build("/hikConnectModule/device/setting")
                    .withString("key_device_id", camera.deviceInfo.getDeviceSerial()).navigation()
            }
            true
        }
        menu.show()
    }
}
