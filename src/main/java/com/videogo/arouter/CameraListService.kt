/*
 * Declares an ARouter provider for channel-list screens. Some methods open a channel list, a
 * channel picker or a device list from an activity or context. Others build fragments that report
 * a single picked channel, or a chosen date with its device list, back through the nested listener
 * interfaces. The date fragment accepts a null starting calendar, and the date callback may pass
 * null for either value.
 */
package com.videogo.arouter

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.videogo.device.BaseDmInfo
import com.videogo.pre.model.camera.SimpleDeviceCameraPair
import unnamed.ChannelInfo
import java.util.Calendar

/**
 * 通道列表服务
 */
interface CameraListService: IProvider {

    /**
     * 打开通道列表
     */
    fun openCameraList(activity: Activity, data: ArrayList<SimpleDeviceCameraPair>)

    /**
     * 打开通道列表, 并可以选取通道
     */
    fun openCameraSelection(activity: Activity, data: ArrayList<SimpleDeviceCameraPair>)

    /**
     * 打开设备选择列表
     */
    fun openDeviceList(context: Context, list: List<ChannelInfo>)

    /**
     * 创建通道列表
     */
    fun createFragment(): Fragment

    /**
     * 创建通道选择列表，可回传单个选择的结果
     */
    fun createCameraSelectFragment(data: ArrayList<SimpleDeviceCameraPair>, listener: OnCameraPickedListener): Fragment

    /**
     *  创建日期选择的列表，可回传日期选择的结果
     */
    fun createDateFragment(calendar: Calendar?, data: ArrayList<SimpleDeviceCameraPair>, listener: OnDateSelectedListener): Fragment

    /**
     * Gives the interface a companion object that extension functions and properties can attach
     * to, so they are called as CameraListService members.
     */
    companion object

    // UI实现的时候进行实现
    interface OnCameraSelectedListener {
        /**
         * 所选的通道结果列表回调
         */
        fun onCamerasSelected(cameras: List<SimpleDeviceCameraPair>)
    }

    // UI实现的时候进行实现
    interface OnCameraPickedListener {
        /**
         * 所选的通道结果
         */
        fun onCameraPicked(camera: SimpleDeviceCameraPair)
    }

    // UI实现的时候进行实现
    interface OnDateSelectedListener {
        /**
         * 所选的日期
         */
        fun onDateSelected(deviceList: List<BaseDmInfo>?, calendar: Calendar?)
    }
}
