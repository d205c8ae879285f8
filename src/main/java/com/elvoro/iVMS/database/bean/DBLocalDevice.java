/*
 * Plain holder of a local device's stored columns. The identity fields (id, name, full serial,
 * device code) go through getters and setters, while the connection and display fields are public
 * and read or written directly. It keeps no rules of its own, so unset fields hold Java's
 * defaults: 0 for numbers and null for text.
 */
package com.elvoro.iVMS.database.bean;

/**
 * The stored form of a local device: what LocalDevice.toDBLocalDevice writes and loadFromDB
 * reads back.
 */
public class DBLocalDevice {

    /**
     * The stored key; LocalChannel.deviceId and MemoryChannel.deviceDbId name a device by this
     * value.
     */
    private long deviceId;
    private String name;
    private String fullSerial;
    private String deviceCode;

    public String address;
    public int httpPort;
    public int analogChannelNum;
    public int startChannel;
    public String serialNumber;
    public String userName;
    public int cmdPort;
    public String recordKey;
    public int protocolType;
    public int netType;
    public int ipChannelNum;
    public int startDigitalChannel;
    public int sortIndex;
    public String note;
    public int port;
    /** DeviceConstant.REG_MODE_TYPE_ENUM mode value. */
    public int regMode;
    public int connectState;
    public int startIpChannel;
    public String extraInfo;
    public int timeout;
    public String password;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullSerial() {
        return fullSerial;
    }

    public void setFullSerial(String fullSerial) {
        this.fullSerial = fullSerial;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
