/*
 * A portrait debug screen showing the current session id, refresh session id, push registration
 * state, push type and push token, with buttons that alter the stored area and session state. Each
 * session-changing listener holds the activity and calls bindViews afterwards so the labels show
 * the new values. The area-reset and repeated-request buttons do not refresh the screen. Listeners
 * that need no activity are singleton objects, and the others are classes created per button in
 * onCreate.
 */
package com.hikvision.hikconnect.test

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.hikvision.hikconnect.R
import com.videogo.androidpn.AndroidpnUtils
import com.videogo.app.BaseActivity
import unnamed.AreaRequestParams
import unnamed.AreaStore
import unnamed.DeviceManager3
import unnamed.MessageRepository
import unnamed.AppSettings

class HikTestActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hik_test_activity)
        // Labels are filled once here before listeners are attached, and afterwards they change
        // only when a session button rebinds them.
        bindViews()
        findViewById<Button>(R.id.clear_area_id_btn).setOnClickListener(ClearAreaClickListener)
        findViewById<Button>(R.id.clear_session).setOnClickListener(ClearSessionClickListener(this))
        findViewById<Button>(R.id.clear_rfsession).setOnClickListener(ClearRfSessionClickListener(this))
        findViewById<Button>(R.id.invalid_session).setOnClickListener(InvalidSessionClickListener(this))
        findViewById<Button>(R.id.invalid_rfsession).setOnClickListener(InvalidRfSessionClickListener(this))
        findViewById<Button>(R.id.many_request_btn).setOnClickListener(ManyRequestClickListener)
    }

    private fun bindViews() {
        findViewById<TextView>(R.id.session_tv).text = AreaRequestParams.getSessionId()
        findViewById<TextView>(R.id.rfsession_tv).text = AreaRequestParams.getRefreshSessionId()
        // Shows one of two fixed labels depending on AndroidpnUtils.registered.
        findViewById<TextView>(R.id.push_status).text = if (AndroidpnUtils.registered) "已注册" else "未注册"
        // The !! throws NullPointerException if the setting holds null; true shows "fcm" and false
        // shows "xmpp".
        findViewById<TextView>(R.id.push_type_tv).text = if (AppSettings.FCM_PUSH_ENABLED.get()!!) "fcm" else "xmpp"
        findViewById<TextView>(R.id.push_token).text = AndroidpnUtils.getPushToken(this)
    }

    private object ClearAreaClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Resets the saved area to id 0 with an empty name and persists it. No area is
            // displayed, so the screen is not rebound.
            AreaStore.getAreaDomain().let {
                it.areaId = 0
                it.areaName = ""
                AreaStore.saveAreaDomain(it)
            }
        }
    }

    // Sends the same request several times in a row
    private object ManyRequestClickListener : View.OnClickListener {
        /**
         * Six identical getAlarms queries for the same timestamp string, each started with
         * asyncRemote(null). Nothing here reads their results.
         */
        override fun onClick(v: View?) {
            MessageRepository.getAlarms("2019-1-18 11:37:58").asyncRemote(null)
            MessageRepository.getAlarms("2019-1-18 11:37:58").asyncRemote(null)
            MessageRepository.getAlarms("2019-1-18 11:37:58").asyncRemote(null)
            MessageRepository.getAlarms("2019-1-18 11:37:58").asyncRemote(null)
            MessageRepository.getAlarms("2019-1-18 11:37:58").asyncRemote(null)
            MessageRepository.getAlarms("2019-1-18 11:37:58").asyncRemote(null)
        }
    }

    private class ClearSessionClickListener(val activity: HikTestActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // clearChange runs before userInfo is edited and saved, in the same order as the
            // refresh-session button.
            AreaRequestParams.clearChange()
            // With a null userInfo, nothing is cleared, but saveUserInfo is still called with
            // null.
            AreaRequestParams.userInfo?.sessionid = null
            DeviceManager3.getInstance().run {
                // This button also clears DeviceManager3's language, which the refresh-session
                // button leaves alone.
                this.language = null
            }
            AreaRequestParams.saveUserInfo(AreaRequestParams.userInfo)
            // Rebinding makes the session label show the cleared value.
            activity.bindViews()
        }
    }

    private class ClearRfSessionClickListener(val activity: HikTestActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            AreaRequestParams.clearChange()
            AreaRequestParams.userInfo?.rfSessionId = null
            AreaRequestParams.saveUserInfo(AreaRequestParams.userInfo)
            activity.bindViews()
        }
    }

    private class InvalidSessionClickListener(val activity: HikTestActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Replaces only the session id with a fixed invalid value and keeps the current
            // refresh id, unlike the clear button, which leaves it null.
            AreaRequestParams.updateSession("invalid_session", AreaRequestParams.getRefreshSessionId())
            activity.bindViews()
        }
    }

    private class InvalidRfSessionClickListener(val activity: HikTestActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Mirror of the invalid-session button: the current session id is kept and only the
            // refresh id is replaced.
            AreaRequestParams.updateSession(AreaRequestParams.getSessionId(), "invalid_rfsession")
            activity.bindViews()
        }
    }
}
