/*
 * JSON bean of a password check.
 */
package com.videogo.pre.http.bean.device.entrace;

/**
 * The JSON body of a remote-control password check: {"RemoteControlPWCheck": {"password": ...}}.
 */
public class RemoteControlPWCheckWrapper {

    /**
     * Created eagerly, so callers can set its password without a null check.
     */
    public Check RemoteControlPWCheck = new Check();

    public static class Check {
        public String password;
    }
}
