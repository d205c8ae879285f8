/*
 * JSON body bean with a single password field.
 */
package com.videogo.pre.http.bean.device.entrace;

/**
 * ISAPI RemoteControlPWCfg (JSON): the new remote-control password of a door.
 */
public class RemoteControlPWCfg {

    public String password;
}
