/*
 * A plain holder whose state defaults to "Off", so an output not yet reported reads as off.
 */
package com.videogo.pyronix.bean;

/**
 * One output of a Pyronix panel: its state ("On"/"Off"), mode and the seconds left of its
 * count-down.
 */
public class PyroOutputInfo {

    public int id;
    public String state = "Off";
    public int mode;
    public int countDown;
}
