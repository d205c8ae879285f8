/*
 * Mutable holder for the address and port a LAN-discovered device replied from.
 */
package com.videogo.device;

/**
 * A device found on the LAN by SADP discovery, with the address and port it answers on.
 */
public class SADPDevice {

    public String address;

    public int port;
}
