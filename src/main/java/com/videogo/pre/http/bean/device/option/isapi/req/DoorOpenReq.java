/*
 * Serializes to a RemoteControlDoor body whose single cmd element carries the command. The cmd
 * value is written exactly as given, with no check against the listed commands.
 */
package com.videogo.pre.http.bean.device.option.isapi.req;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ISAPI RemoteControlDoor command ("open", "close", "alwaysOpen", "alwaysClose"). The door is named
 * by the request line (.../RemoteControl/door/{doorIndex}), not by the body.
 */
@Root(name = "RemoteControlDoor")
public class DoorOpenReq {

    @Element
    public String cmd;

    public DoorOpenReq(String cmd, int doorIndex) {
        this.cmd = cmd;
    }
}
