/*
 * Hosts MainLivePlayFragment in root_layout, building it once from the camera list and start index
 * in the intent, and forwards request 101 results to its fragments.
 */
package com.hikvision.hikconnect.liveplay.main.page

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.videogo.app.BaseActivity
import com.videogo.pre.model.camera.SimpleDeviceCameraPair
import unnamed.R

/**
 * 直播: hosts the live-play page with the cameras of the intent; a camera picked for an empty
 * window (request 101) comes back here and goes on to the page.
 */
@Route(path = "/liveplay/main")
class MainLivePlayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ring_live_play_activity)
        // On recreation the fragment manager restores the fragment, so it is only added on a first
        // start.
        if (savedInstanceState == null) {
            // A missing list gives an empty page, and a missing index starts at the first camera.
            val cameras = intent.getParcelableArrayListExtra<SimpleDeviceCameraPair>(MainLivePlayFragment.EXTRA_CAMERAS)
                ?: ArrayList()
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, MainLivePlayFragment.newInstance(cameras,
                    intent.getIntExtra(MainLivePlayFragment.EXTRA_INDEX, 0)))
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            // Only request 101 is passed on, and it goes to every fragment present.
            supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
        }
    }
}
