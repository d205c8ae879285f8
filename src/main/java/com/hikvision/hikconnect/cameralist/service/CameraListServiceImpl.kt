/*
 * Exposes the camera list module's screens to other modules as the ARouter service at
 * /cameralist/service. It builds fragments for the home channel list, for single-channel picking
 * and for date-driven playback picking, and it opens activities for channel selection and channel
 * search. openCameraList and openCameraSelection both end in the same routed activity, and each
 * passes the caller's device-camera pairs under one extra key. The date picker reuses the one-line
 * channel fragment and turns the picked pair into a BaseDmInfo for the caller's date listener.
 */
package com.hikvision.hikconnect.cameralist.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hikvision.hikconnect.cameralist.home.HomeChannelListFragment
import com.hikvision.hikconnect.cameralist.liveone.line.page.LiveOneLineChannelListFragment
import com.hikvision.hikconnect.cameralist.search.line.page.SearchLineChannelListActivity
import com.videogo.arouter.CameraListService
import com.videogo.device.BaseDmInfo
import com.videogo.pre.model.camera.SimpleDeviceCameraPair
import unnamed.ChannelInfo
import java.util.Calendar

/** The camera list's pages for the other modules: the home list and the channel pickers. */
@Route(path = "/cameralist/service")
class CameraListServiceImpl : CameraListService {

    /**
     * Left empty because the service keeps no state to prepare.
     */
    override fun init(context: Context?) {}

    /**
     * Forwards unchanged, so both entry points behave the same, including the request code.
     */
    override fun openCameraList(activity: Activity, data: ArrayList<SimpleDeviceCameraPair>) {
        openCameraSelection(activity, data)
    }

    /** The one-channel picker; the picked channel comes back to the activity for request 101. */
    override fun openCameraSelection(activity: Activity, data: ArrayList<SimpleDeviceCameraPair>) {
        // Navigating with an activity and a request code starts the page for a result. The list
        // travels as a parcelable list, so every pair must be Parcelable.
        ARouter.getInstance().build("/cameralist/liveOneItemListActivity")
            .withParcelableArrayList("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST", data)
            .navigation(activity, 101)
    }

    override fun openDeviceList(context: Context, list: List<ChannelInfo>) {
        val intent = Intent(context, SearchLineChannelListActivity::class.java)
        // A context that is not an activity has no task of its own, and Android needs
        // FLAG_ACTIVITY_NEW_TASK to start a page from it.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun createFragment(): Fragment = HomeChannelListFragment()

    override fun createCameraSelectFragment(data: ArrayList<SimpleDeviceCameraPair>, listener: CameraListService.OnCameraPickedListener): Fragment =
        LiveOneLineChannelListFragment.newInstance(data, listener)

    /** Picks one channel for playback, on the given day (today when none). */
    override fun createDateFragment(calendar: Calendar?, data: ArrayList<SimpleDeviceCameraPair>, listener: CameraListService.OnDateSelectedListener): Fragment =
        LiveOneLineChannelListFragment.newInstance(data, object : CameraListService.OnCameraPickedListener {
            override fun onCameraPicked(camera: SimpleDeviceCameraPair) {
                val pick = BaseDmInfo()
                // The type is 36 for a pair with isLocal set and 35 otherwise; the other fields
                // are copied from the pair one for one.
                pick.type = if (camera.isLocal) 36 else 35
                pick.serial = camera.deviceSerial
                pick.localDeviceId = camera.deviceDbId
                pick.channelNo = camera.channelNo
                pick.channelType = camera.channelType
                // The listener always gets a one-item list. When no calendar was given, the date
                // is taken at the moment of the pick, not when the fragment was made.
                listener.onDateSelected(listOf(pick), calendar ?: Calendar.getInstance())
            }
        })
}
