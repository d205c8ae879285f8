/*
 * Plain mutable holder for the Wi-Fi details a device reports, filled field by field.
 */
package com.videogo.device;

/**
 * Wi-Fi the device is on: network type, signal strength and SSID.
 */
public class DeviceWifiInfo {
    public String netType;
    public int signal;
    public String ssid;
}
