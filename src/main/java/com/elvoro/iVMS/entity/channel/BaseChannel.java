/*
 * Number and type are fixed at construction and shared by every channel kind, while the name is a
 * public field that can be changed later and that getName reads.
 */
package com.elvoro.iVMS.entity.channel;

/**
 * A channel of a device: its number, its type and its name.
 */
public abstract class BaseChannel {

    protected final int channelNo;
    protected final int channelType;
    public String name;

    protected BaseChannel(int channelNo, int channelType, String name) {
        this.channelNo = channelNo;
        this.channelType = channelType;
        this.name = name;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getName() {
        return name;
    }
}
