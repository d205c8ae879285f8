/*
 * Extends BaseChannel with the device link and playback state of a local channel, and implements
 * ChannelInfo so the shared channel lists can show it. The ChannelInfo answers map onto local
 * state: the lists' online mark sets selected, and getStatus comes from online. Picture size,
 * sharing and recording are fixed answers. toCameraInfoEx copies identity and online state into a
 * new camera record.
 */
package com.elvoro.iVMS.entity.channel;

import com.videogo.camera.CameraInfoEx;
import com.videogo.deviceability.ConvertStreamPara;
import com.videogo.deviceability.CustomCompress;

import java.util.LinkedList;

import unnamed.ChannelInfo;
import unnamed.LocalRecordInfo;

/**
 * A channel of a local (LAN or DDNS) device, reached through the device's NetSDK login. Analog
 * channels are numbered from the device's start channel, IP channels from its start digital
 * channel; the zero channel (all channels in one picture) is an extra channel.
 */
public class LocalChannel extends BaseChannel implements ChannelInfo {

    /**
     * Values of channelType; isExtraChannel tests for TYPE_ZERO.
     */
    public static final int TYPE_ANALOG = 0;
    public static final int TYPE_IP = 1;
    public static final int TYPE_ZERO = 2;

    /** Stored id of the device the channel belongs to. */
    public final long deviceId;
    /**
     * Serial of the owning device, passed to camera records and returned by getSerial.
     */
    private final String deviceSerial;
    /**
     * Whether the channel is online; getStatus and toCameraInfoEx turn it into 1 or 0.
     */
    public boolean online;
    /** Ticked in the channel list. */
    public boolean selected;
    /** Sound is played with the channel's video. */
    public boolean openSound;
    /** The stream playback is converted to; null for the recorded stream itself. */
    public ConvertStreamPara streamPara;
    /** The custom playback quality picked; null for none. */
    public CustomCompress customCompress;
    /** The recordings of the day last searched, in time order. */
    public LinkedList<LocalRecordInfo> recordList = new LinkedList<LocalRecordInfo>();

    /**
     * A new channel starts unselected, with sound off and no stream conversion or custom quality
     * picked.
     */
    public LocalChannel(long deviceId, String deviceSerial, int channelNo, int channelType, String name, boolean online) {
        super(channelNo, channelType, name);
        this.deviceId = deviceId;
        this.deviceSerial = deviceSerial;
        this.online = online;
    }

    public boolean isExtraChannel() {
        return channelType == TYPE_ZERO;
    }

    /** A camera record of this channel for the players that take one. */
    public CameraInfoEx toCameraInfoEx() {
        // A new record on every call; later changes to this channel do not reach records already
        // made.
        CameraInfoEx cameraInfo = new CameraInfoEx();
        cameraInfo.setDeviceSerial(deviceSerial);
        cameraInfo.setChannelNo(channelNo);
        cameraInfo.setChannelType(channelType);
        cameraInfo.setName(name);
        cameraInfo.setStatus(online ? 1 : 0);
        return cameraInfo;
    }

    /** The channel lists' mark: picked (already playing, or checked in a list). */
    @Override
    public void setOnline(boolean online) {
        // Writes selected, not online, so isEnabled reads back what was set here.
        this.selected = online;
    }

    /** A local channel carries no picture size; 0 means unknown. */
    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        // True after the lists mark the channel through setOnline, or after selected is set
        // directly.
        return selected;
    }

    @Override
    public String getSerial() {
        return deviceSerial;
    }

    @Override
    public int getStatus() {
        return online ? 1 : 0;
    }

    @Override
    public boolean isShared() {
        return false;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public boolean isRecording() {
        return false;
    }
}
