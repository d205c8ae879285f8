package com.videogo.pre.http.bean.device.option.isapi.res;

import com.videogo.pre.http.bean.device.option.isapi.req.SetMotionSenseReq;

import org.simpleframework.xml.Root;

/**
 * The sensitivity level read from a channel's MotionDetection.
 */
@Root(name = "MotionDetection")
public class MotionSenseRes extends SetMotionSenseReq {
}
