/*
 * Shows one caller's live picture in a single centred window while a call rings, then counts talk
 * time once the call is answered. onViewCreated wires the component manager and layout, then gives
 * the caller's pair to the base fragment; if that device is not known yet, it refreshes the device
 * on a pool thread first. It also starts the default ringtone. onAnswered switches currentMode,
 * stops the ringtone and starts a ticker that raises talkSeconds once a second. addInfoView and
 * addOperationButton need the rows built in createExtraView, so they can only run once the view
 * exists.
 */
package com.hikvision.hikconnect.liveplay.ring.page

import android.graphics.Color
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.hikvision.hikconnect.liveplay.base.page.LivePlayAdapter
import com.hikvision.hikconnect.liveplay.base.page.LivePlayFragment
import com.hikvision.hikconnect.liveplay.base.page.LivePlayLayoutManager
import com.hikvision.hikconnect.liveplay.base.page.WindowMode
import com.videogo.cameralist.CameraMgtCtrl
import com.videogo.exception.BaseException
import com.videogo.pre.model.camera.SimpleDeviceCameraPair
import com.videogo.pre.model.device.doorbell.CallerInfo
import com.videogo.util.ThreadManager
import unnamed.DeviceCameraPair
import unnamed.Logger
import unnamed.R
import unnamed.RingZoomComponent

/**
 * 门铃呼叫页面: the caller's live picture while it rings; answer, hang up, unlock, talk, sound,
 * capture, record. [currentMode] is [MODE_RINGING] until answered, then [MODE_TALKING].
 */
class RingLivePlayFragment : LivePlayFragment() {

    companion object {
        const val MODE_RINGING = 0
        const val MODE_TALKING = 1

        /**
         * Packs the arguments that the deviceSerial, channelNo and callerInfo getters read back,
         * so the keys must match on both sides; a null deviceId reads back as an empty serial.
         */
        fun newInstance(deviceId: String?, channelNo: Int, callerInfo: CallerInfo?) = RingLivePlayFragment().apply {
            arguments = Bundle().apply {
                putString("com.videogo.EXTRA_DEVICE_ID", deviceId)
                putInt("com.videogo.EXTRA_CHANNEL_NO", channelNo)
                putSerializable("com.videogo.EXTRA_CALLER_INFO", callerInfo)
            }
        }
    }

    /**
     * Only onAnswered changes it, and only to MODE_TALKING, so it never goes back to MODE_RINGING
     * within one instance.
     */
    var currentMode = MODE_RINGING
        private set

    /** Seconds since the call was answered. */
    var talkSeconds = 0
        private set

    val deviceSerial: String
        get() = arguments?.getString("com.videogo.EXTRA_DEVICE_ID") ?: ""

    /**
     * The default of 1 applies only when there are no arguments or the key is absent; newInstance
     * always stores the number it was given.
     */
    val channelNo: Int
        get() = arguments?.getInt("com.videogo.EXTRA_CHANNEL_NO", 1) ?: 1

    val callerInfo: CallerInfo?
        get() = arguments?.getSerializable("com.videogo.EXTRA_CALLER_INFO") as CallerInfo?

    private lateinit var ringManager: RingComponentManager
    /**
     * Non-null only while ringing; stopRinging clears it, so stopping twice does nothing the
     * second time.
     */
    private var ringtone: Ringtone? = null
    /**
     * The ticker posts itself again every 1000 ms on mainHandler, so it runs until onDestroyView
     * removes it. Its first run comes one second after the answer and makes talkSeconds 1.
     */
    private val ticker = object : Runnable {
        override fun run() {
            talkSeconds++
            ringManager.dispatchUpdate()
            mainHandler.postDelayed(this, 1000)
        }
    }

    /**
     * The ids of the two rows are how addInfoView and addOperationButton find them later.
     */
    override fun createExtraView(inflater: LayoutInflater, rootView: ViewGroup): View {
        val context = inflater.context
        val layout = FrameLayout(context)
        val top = LinearLayout(context)
        top.id = R.id.ring_top_layout
        top.orientation = LinearLayout.VERTICAL
        layout.addView(top, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        val buttons = LinearLayout(context)
        buttons.id = R.id.ring_operation_layout
        buttons.gravity = Gravity.CENTER
        // Alpha 0x99 is 153 of 255, about 60% opaque black behind the buttons.
        buttons.setBackgroundColor(Color.argb(0x99, 0, 0, 0))
        layout.addView(buttons, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit manager must be set here, before onAnswered or the ticker use it.
        ringManager = RingComponentManager(this)
        ringManager.addComponent(RingZoomComponent(this))
        setComponentManager(ringManager)
        setupLayout(LivePlayLayoutManager(), LivePlayAdapter(requireContext()))
        windowMode = WindowMode.ONE
        gravity = Gravity.CENTER
        val caller = SimpleDeviceCameraPair(deviceSerial, channelNo)
        // fromSimplePair gives null when the device is not loaded yet; the pair is then set only
        // after a refresh.
        if (DeviceCameraPair.fromSimplePair(caller) != null) {
            setCameraPairs(listOf(caller))
        } else {
            // A call can wake the app before its device list is loaded: the caller's device first.
            ThreadManager.getThreadPool().execute {
                try {
                    CameraMgtCtrl.refreshCamera(deviceSerial)
                } catch (e: BaseException) {
                    // A failed refresh is only logged; the pair is still set afterwards, so the
                    // player gets the caller either way.
                    Logger.error("RingLivePlay", "device not loaded: ${e.errorCode}")
                }
                // Back on the main thread, the pair is skipped if the view was destroyed while the
                // refresh ran.
                mainHandler.post { if (this@RingLivePlayFragment.view != null) setCameraPairs(listOf(caller)) }
            }
        }
        // If the view is rebuilt after the call was answered, currentMode is already MODE_TALKING
        // and no ringtone starts.
        if (currentMode == MODE_RINGING) {
            // getRingtone can return null, in which case nothing plays.
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
            ringtone?.play()
        }
    }

    /** A text line in the top area (caller, timer, network state). */
    fun addInfoView(textView: TextView) {
        (findViewById(R.id.ring_top_layout) as LinearLayout).addView(textView)
    }

    /** Puts an operation button in the bottom row, ordered by position. */
    fun addOperationButton(button: View, position: Int) {
        val row = findViewById(R.id.ring_operation_layout) as LinearLayout
        button.setTag(R.id.tag_key_position, position)
        var index = 0
        // Stops at the first child with a greater position, so equal positions keep insertion
        // order. With 1, 3, 3 present, a new 3 goes to index 3 and a 2 to index 1. Every child
        // must carry the Int tag for the cast to hold.
        while (index < row.childCount && (row.getChildAt(index).getTag(R.id.tag_key_position) as Int) <= position) {
            index++
        }
        // Width 0 with weight 1 shares the row's width equally among all buttons.
        row.addView(button, index, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    /** The call was answered: the ringing stops and the talk time starts. */
    fun onAnswered() {
        currentMode = MODE_TALKING
        stopRinging()
        mainHandler.postDelayed(ticker, 1000)
        ringManager.refreshOperationButtons()
    }

    /** The call ended here: the page closes. */
    fun onHungUp() {
        activity?.finish()
    }

    /** A volume key silences the ringing. */
    fun onVolumeKeyPressed() {
        // Only the sound stops; currentMode stays MODE_RINGING, so the call can still be answered.
        stopRinging()
    }

    private fun stopRinging() {
        ringtone?.stop()
        ringtone = null
    }

    override fun onDestroyView() {
        stopRinging()
        // Without this the ticker, which posts itself again, would keep running and using
        // ringManager after the view is gone.
        mainHandler.removeCallbacks(ticker)
        super.onDestroyView()
    }
}
