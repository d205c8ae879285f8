/*
 * Portrait screen that hosts the channel-picking fragment and returns the chosen device/channel
 * pair to whoever started it. onCreate passes the incoming channel list extra to the fragment and
 * registers itself as the pick listener. When the fragment reports a pick, onCameraPicked logs an
 * event, puts the pair into the result intent and finishes with RESULT_OK.
 */
package com.hikvision.hikconnect.cameralist.liveone.line.page

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.oblatix.ezvizlog.OblatixLog
import com.videogo.app.BaseActivity
import com.videogo.arouter.CameraListService
import com.videogo.pre.model.camera.SimpleDeviceCameraPair
import com.videogo.widget.TitleBar
import unnamed.AlarmLogEvent
import com.hikvision.hikconnect.R

@Route(path = "/cameralist/liveOneItemListActivity")
class LiveOneLineChannelListActivity : BaseActivity(), CameraListService.OnCameraPickedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.camera_list_home_aty)
        // The list is read from the same extra key that the fragment uses for its argument bundle.
        val fragment = LiveOneLineChannelListFragment.newInstance(intent.getParcelableArrayListExtra("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST"),
                this)
        supportFragmentManager.beginTransaction().replace(R.id.camera_list_layout, fragment).commit()
        findViewById<TitleBar>(R.id.title_bar).addBackButton()
        findViewById<TitleBar>(R.id.title_bar).setTitle(R.string.kSelectChannel)

    }

    /**
     * 选中通道是
     */
    override fun onCameraPicked(pair: SimpleDeviceCameraPair) {
        OblatixLog.log(AlarmLogEvent(110041))
        val data = Intent()
        data.putExtra("com.videogoEXTRA_CHANNEL_SELECT_CHANNELINFO", pair)
        // The result is set before finish; if finish ran first, the caller would receive
        // RESULT_CANCELED with no data.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {

    }
}
