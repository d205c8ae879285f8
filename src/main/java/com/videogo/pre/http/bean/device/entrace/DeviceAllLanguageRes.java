/*
 * Simple XML bean of a device's language options.
 */
package com.videogo.pre.http.bean.device.entrace;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * ISAPI DeviceLanguage capabilities: the languages the device offers, comma separated, from the
 * opt attribute of its language element.
 */
@Root(name = "DeviceLanguage")
public class DeviceAllLanguageRes {

    @Path("language")
    @Attribute(name = "opt", required = false)
    public String langauges;
}
