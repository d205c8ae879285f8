/*
 * Plain record of a device's HiDDNS entry. Callers set and read its public domain and port fields
 * directly, and nothing here checks their ranges.
 */
package com.videogo.device;

/**
 * HiDDNS record of a device: its domain and the public, local and mapped command/HTTP ports.
 */
public class HiddnsDeviceInfo {
    public String domain;
    public int hiddnsCmdPort;
    public int hiddnsHttpPort;
    public int localHiddnsCmdPort;
    public int localHiddnsHttpPort;
    public int mappingHiddnsCmdPort;
    public int mappingHiddnsHttpPort;
    public int upnpMappingMode;
}
