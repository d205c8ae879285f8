/*
 * Base for devices the app reaches by their own login. It keeps the stored identity and answers
 * the DeviceInfo2 view in one of two ways. Some calls forward to an abstract device-side method,
 * such as getSerialNumber to getSerial, getLocation to getConnectAddress and getPort to
 * getDisplayChannelCount. Cloud-only features such as alarms, P2P, upgrades and cover or stream
 * URLs get a fixed value. Subclasses supply the login, channel, address and state methods, and
 * with them the real content of most DeviceInfo2 answers.
 */
package com.elvoro.iVMS.entity;

import java.util.List;

import unnamed.ChannelInfo;
import unnamed.DeviceInfo2;

/**
 * A device the app reaches itself rather than through the cloud. It holds the stored identity
 * (id, name, note, full serial, device code, record key) and answers the cloud-device view
 * (DeviceInfo2) from the device's own terms, which each kind of device gives below.
 */
public abstract class BaseDevice implements DeviceInfo2 {

    protected long deviceId;
    /**
     * Empty text rather than null until a serial or code is set.
     */
    protected String fullSerial = "";
    protected String deviceCode = "";
    /**
     * Unlike the text fields around it, this has no default and stays null until set.
     */
    protected String recordKey;
    /**
     * Empty rather than null, so getTitle gives empty text for a device not yet named.
     */
    private String name = "";
    private String note = "";

    /**
     * The device serial within a full serial (model, date and serial run together): its last nine
     * characters, or the whole text when shorter; "" for none.
     */
    protected static String toSerial(String fullSerial) {
        if (fullSerial == null) {
            return "";
        }
        // A 14-character full serial such as "ABCDE123456789" gives "123456789"; nine characters
        // or fewer come back unchanged.
        return fullSerial.length() > 9 ? fullSerial.substring(fullSerial.length() - 9) : fullSerial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /** A stored device is always in use; only its channels are picked or not. */
    public boolean isEnabled() {
        return true;
    }

    public abstract boolean isLoggedIn();

    public abstract void logout();

    /** Logs in and returns the login handle, -1 when the login failed. */
    public abstract int login();

    public abstract void setDeviceCode(String deviceCode);

    public abstract String getFullSerial();

    public abstract void setFullSerial(String fullSerial);

    public abstract String getDeviceCode();

    public abstract void setDeviceId(long deviceId);

    public abstract List<ChannelInfo> getChannelList();

    public abstract boolean isDeviceEnabled();

    public abstract int getDisplayChannelCount();

    public abstract String getRemoteName();

    public abstract String getDeviceFullSerial();

    public abstract int getCloudStatus();

    public abstract boolean isShared();

    public abstract boolean isCloudDevice();

    public abstract String getOwnerName();

    public abstract boolean hasSelectedChannel();

    public abstract String getConnectAddress();

    public abstract String getIdString();

    public abstract long getId();

    public abstract String getCode();

    /**
     * computeScore returns this, so the lists get the device's icon resource through that call.
     */
    public abstract int getIconResId(boolean online);

    public abstract List<ChannelInfo> getFilteredChannelList();

    public abstract int getLoginHandle();

    public abstract String getSerial();

    public abstract boolean isAddressOnEthernet();

    public abstract boolean isSingleChannel();

    public abstract String getDeviceNote();

    public abstract boolean isLocalDevice();

    public abstract boolean isInStatusStore();

    public abstract int getNetType();

    public abstract int getLinkType();

    public abstract void setActive(boolean active);

    // ---- DeviceInfo2, from the device's own terms ----

    /** No alarm messages come from the cloud for such a device. */
    @Override
    public int getAlarmCount() {
        return 0;
    }

    @Override
    public String getDeviceSubType() {
        // No sub-type is known; the answer is empty text, never null.
        return "";
    }

    @Override
    public String getSerialNumber() {
        // The cloud serial number is the device-side serial from getSerial, not the full serial.
        return getSerial();
    }

    @Override
    public long getAddTime() {
        // There is no cloud add time, so 0 is returned.
        return 0;
    }

    @Override
    public boolean isOnline() {
        // Online follows isActive, the device-side state, not any cloud status.
        return isActive();
    }

    @Override
    public boolean isSubDevice() {
        return false;
    }

    @Override
    public String getFirmwareVersion() {
        return "";
    }

    @Override
    public List<ChannelInfo> getChannels() {
        // All channels, unfiltered; getSubChannels below gives the filtered list.
        return getChannelList();
    }

    @Override
    public boolean isUpgrading() {
        return false;
    }

    /** The stored id as text. */
    @Override
    public String getDeviceId() {
        return getIdString();
    }

    @Override
    public String getLocation() {
        // The location is the address the device is connected at.
        return getConnectAddress();
    }

    /** True: the device is reached by its own login, as the lists tell local from cloud ones. */
    @Override
    public boolean isConnected() {
        return isLocalDevice();
    }

    @Override
    public int getSignalLevel() {
        return 0;
    }

    @Override
    public int getNetworkType() {
        // The network type is the subclass's net type, passed through unchanged.
        return getNetType();
    }

    /** No cloud load state to clear. */
    @Override
    public int resetState() {
        return 0;
    }

    /**
     * Nothing is held to clear, so this does nothing.
     */
    @Override
    public void resetState2() {
    }

    @Override
    public boolean isSupportP2P() {
        return false;
    }

    @Override
    public boolean isSupportUpgrade() {
        return false;
    }

    @Override
    public boolean isSupportAlarm() {
        return false;
    }

    @Override
    public String getCoverUrl() {
        // Always null: there is no cover image for such a device.
        return null;
    }

    @Override
    public String getStreamUrl() {
        // Always null: there is no cloud stream URL for such a device.
        return null;
    }

    @Override
    public boolean isRecordingEnabled() {
        return false;
    }

    /** Such a device is always local only. */
    @Override
    public void setLocalOnly(boolean localOnly) {
    }

    /** The list icon of the device. */
    @Override
    public int computeScore(boolean online) {
        return getIconResId(online);
    }

    @Override
    public String getTitle() {
        // The title is the stored name.
        return getName();
    }

    @Override
    public List<ChannelInfo> getSubChannels() {
        // The filtered channels, while getChannels gives all of them.
        return getFilteredChannelList();
    }

    /** The lists read 0 here as "no channel to play", so this is the count of channels shown. */
    @Override
    public int getPort() {
        return getDisplayChannelCount();
    }

    /** No multi-channel fetch runs for such a device. */
    @Override
    public int getVersion() {
        return 0;
    }
}
