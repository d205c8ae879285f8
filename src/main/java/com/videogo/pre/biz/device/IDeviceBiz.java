/*
 * Reads and writes a channel's motion-detection grid; DeviceBiz implements both as direct forwards
 * to the cloud.
 */
package com.videogo.pre.biz.device;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.device.QueryMotionDetectAreaResp;

import rx.Observable;

/**
 * A camera's settings kept by the cloud. Each call runs when subscribed.
 */
public interface IDeviceBiz {

    /** The motion-detection grid of the channel; its area is the Base64 text of the cells. */
    Observable<QueryMotionDetectAreaResp> queryMotionDetectArea(String deviceSerial, int channelNo);

    /**
     * Width and height count grid cells, and area uses the same Base64 form the query returns.
     */
    Observable<BaseResp> configMotionDetectArea(String deviceSerial, int channelNo, int width, int height, String area);
}
