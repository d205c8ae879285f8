/*
 * Passes the motion-detection grid read and write straight to DeviceApi, with arguments and
 * results unchanged.
 */
package com.videogo.pre.biz.device.impl;

import com.videogo.pre.biz.device.IDeviceBiz;
import com.videogo.pre.http.api.DeviceApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.device.QueryMotionDetectAreaResp;
import com.videogo.pre.http.core.RetrofitFactory;

import rx.Observable;

/**
 * A camera's settings through the cloud's device calls.
 */
public class DeviceBiz implements IDeviceBiz {

    /**
     * Builds a fresh DeviceApi proxy per call, so each request uses whichever domain Retrofit
     * RetrofitFactory returns at that moment rather than one cached here.
     */
    private static DeviceApi api() {
        return RetrofitFactory.getDomainRetrofit().create(DeviceApi.class);
    }

    @Override
    public Observable<QueryMotionDetectAreaResp> queryMotionDetectArea(String deviceSerial, int channelNo) {
        return api().queryMotionDetectArea(deviceSerial, channelNo);
    }

    @Override
    public Observable<BaseResp> configMotionDetectArea(String deviceSerial, int channelNo, int width, int height, String area) {
        // Argument order follows DeviceApi's parameters; swapping width and height would change
        // the grid without any error.
        return api().configMotionDetectArea(deviceSerial, channelNo, width, height, area);
    }
}
