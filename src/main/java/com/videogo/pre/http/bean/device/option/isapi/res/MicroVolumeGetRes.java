package com.videogo.pre.http.bean.device.option.isapi.res;

import com.videogo.pre.http.bean.device.option.isapi.req.AudioIn;

import org.simpleframework.xml.Root;

/**
 * The microphone volume as the device reports it, in the shape that sets it.
 */
@Root(name = "AudioIn")
public class MicroVolumeGetRes extends AudioIn {
}
