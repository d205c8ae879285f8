/*
 * Simple XML door command body.
 */
package com.videogo.pre.http.bean.device.entrace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ISAPI RemoteControlDoor command ("open", "close", "alwaysOpen", "alwaysClose") with the door's
 * remote-control password.
 */
@Root(name = "RemoteControlDoor")
public class RemoteControlDoorReq {

    /**
     * Required, so writing it with cmd null fails.
     */
    @Element
    public String cmd;

    /**
     * Optional; left out of the XML when null.
     */
    @Element(required = false)
    public String password;
}
