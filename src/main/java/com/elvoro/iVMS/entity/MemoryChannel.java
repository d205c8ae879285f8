/*
 * isLocal picks the key: deviceDbId and channelType for a local channel, deviceSerialNo for a
 * cloud one; channelNo serves both.
 */
package com.elvoro.iVMS.entity;

/**
 * A remembered channel: a local device's channel (by the device's stored id and the channel's
 * type and number) or a cloud device's channel (by serial and number).
 */
public class MemoryChannel {

    public boolean isLocal;
    public long deviceDbId;
    public String deviceSerialNo;
    public int channelNo;
    public int channelType;
}
