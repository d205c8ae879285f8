/*
 * Simple XML bean of a device's current language.
 */
package com.videogo.pre.http.bean.device.entrace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ISAPI DeviceLanguage: the language of the device's own screen and voice.
 */
@Root(name = "DeviceLanguage")
public class DeviceLanguageRes {

    /**
     * Optional, so a reply without it parses and leaves null.
     */
    @Element(required = false)
    public String language;
}
