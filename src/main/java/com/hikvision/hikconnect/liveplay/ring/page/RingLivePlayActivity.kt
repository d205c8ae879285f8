/*
 * Hosts the ring live-play screen in a single fragment and makes it show over the lock screen.
 * onCreate sets the lock-screen window flags and, on newer API levels, also asks the keyguard to
 * dismiss. It then fixes portrait orientation, inflates the layout and puts in a
 * RingLivePlayFragment built from the caller info, device id and channel number in the intent.
 * Activity results and volume keys are passed on to the fragments, Back is swallowed, and a shared
 * AppSettings flag records whether the page is paused.
 */
package com.hikvision.hikconnect.liveplay.ring.page

import android.content.Context
import android.content.Intent
import android.app.KeyguardManager
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.videogo.app.BaseActivity
import com.videogo.pre.model.device.doorbell.CallerInfo

import unnamed.AppSettings
import unnamed.Logger
import unnamed.R

/**
 * 直播播放Activity
 */
@Route(path = "/liveplay/ring")
class RingLivePlayActivity : BaseActivity() {

    companion object {

    }

    private var deviceId: String? = null
    private var callerInfo: CallerInfo? = null
    /**
     * Starts at 1, which is also the value used when the intent lacks the channel extra.
     */
    private var channelNo = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and the content view, so the window can open over the
        // keyguard, wake the screen and keep it on.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // requestDismissKeyguard exists from API 26; its result is only logged by DismissCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguardManager.requestDismissKeyguard(this, DismissCallback())
        }

        // API 27 adds these activity methods alongside the older window flags above, so both are
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ring_live_play_activity)

        callerInfo = intent.getSerializableExtra("com.videogo.EXTRA_CALLER_INFO") as CallerInfo
        deviceId = intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID")
        channelNo = intent.getIntExtra("com.videogo.EXTRA_CHANNEL_NO", /* defaultValue = */1)
        // replace clears whatever is already in root_layout, so only this fragment stays in the
        // container.
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, RingLivePlayFragment.newInstance(deviceId, channelNo, callerInfo)).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to every fragment, since the activity itself handles no request
        // codes.
        val fragments = supportFragmentManager.fragments
        fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The fragment is told first, then super runs so the system still changes the volume.
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                supportFragmentManager.fragments.forEach {
                    if (it is RingLivePlayFragment) {
                        it.onVolumeKeyPressed()
                    }
                }
                return super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_BACK -> {
                // Returning true consumes Back, so the key cannot close the page.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        AppSettings.RING_PAGE_IN_BACKGROUND.set(false)
        super.onResume()
    }

    override fun onPause() {
        // Set true while paused and cleared on resume and destroy, so the flag does not stay true
        // after the page closes.
        AppSettings.RING_PAGE_IN_BACKGROUND.set(true)
        super.onPause()
    }

    override fun onDestroy() {
        AppSettings.RING_PAGE_IN_BACKGROUND.set(false)
        super.onDestroy()
    }

    /**
     * All three outcomes are only logged, at error level.
     */
    class DismissCallback : KeyguardManager.KeyguardDismissCallback() {
        override fun onDismissCancelled() {
            super.onDismissCancelled()
            Logger.error("RingLivePlayActivity", "onDismissCancelled")
        }

        override fun onDismissError() {
            super.onDismissError()
            Logger.error("RingLivePlayActivity", "onDismissError")
        }

        override fun onDismissSucceeded() {
            super.onDismissSucceeded()
            Logger.error("RingLivePlayActivity", "onDismissSucceeded")
        }
    }
}
