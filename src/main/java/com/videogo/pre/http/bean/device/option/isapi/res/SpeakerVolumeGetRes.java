package com.videogo.pre.http.bean.device.option.isapi.res;

import com.videogo.pre.http.bean.device.option.isapi.req.AudioOutput;

import org.simpleframework.xml.Root;

/**
 * The speaker volume as the device reports it, in the shape that sets it.
 */
@Root(name = "AudioOut")
public class SpeakerVolumeGetRes extends AudioOutput {
}
