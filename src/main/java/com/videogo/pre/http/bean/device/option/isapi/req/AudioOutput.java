/*
 * Maps the AudioOut XML to fields. In AudioOutVolume, type and volume are named after their
 * fields, and by Simple XML's default both are required when parsing.
 */
package com.videogo.pre.http.bean.device.option.isapi.req;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ISAPI AudioOut of a channel: the speaker volume.
 */
@Root(name = "AudioOut")
public class AudioOutput {

    @Element(name = "AudioOutVolume")
    public AudioOutVolume audioOutVolume;

    public static class AudioOutVolume {
        @Element
        public String type;
        @Element
        public int volume;
    }
}
