/*
 * Maps the AudioIn XML to fields. The type and volume elements take their names from the fields,
 * and both must be present when the XML is read.
 */
package com.videogo.pre.http.bean.device.option.isapi.req;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ISAPI AudioIn of a channel: the microphone volume.
 */
@Root(name = "AudioIn")
public class AudioIn {

    @Element(name = "AudioInVolume")
    public AudioInVolume audioInVolume;

    public static class AudioInVolume {
        @Element
        public String type;
        @Element
        public int volume;
    }
}
