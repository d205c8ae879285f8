/*
 * Holds a device's domain and port settings as a Realm row keyed by deviceSerial, which can also
 * be passed through Parceler. Six ports are kept, a plain, local and mapping variant each for
 * command and HTTP, and upnpMappingMode decides which command port getCurrentModeCmdPort returns.
 * Getters and setters route through the realmGet$/realmSet$ accessors, which a Realm proxy
 * subclass overrides to reach its stored row. Unlike DeviceExtStatus there are no defaults, so
 * ints start at 0 and strings at null.
 */
package com.videogo.pre.model.device;

import org.parceler.Parcel;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import unnamed.HiddnsPortRealmInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
@Parcel
public class DeviceHiddnsInfo implements RealmModel, HiddnsPortRealmInterface {
    /**
     * deviceSerial is the primary key, so it must be unique among stored rows.
     */
    @PrimaryKey
    String deviceSerial;
    String domain;
    /**
     * Only getCurrentModeCmdPort reads this mode; no method in this class selects among the HTTP
     * ports.
     */
    int upnpMappingMode;

    /**
     * The three HTTP port values are stored side by side, and callers pick the one they need
     * directly.
     */
    int hiddnsHttpPort;
    int localHiddnsHttpPort;
    int hiddnsCmdPort;
    int localHiddnsCmdPort;

    int mappingHiddnsCmdPort;
    int mappingHiddnsHttpPort;

    /**
     * All fields keep Java defaults, so a fresh object has mode 0 and getCurrentModeCmdPort
     * returns hiddnsCmdPort, which is also 0.
     */
    public DeviceHiddnsInfo(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }
    /**
     * Sets only the primary key; every other value stays at 0 or null until set.
     */
    public DeviceHiddnsInfo(String deviceSerial){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        realmSet$deviceSerial(deviceSerial);
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
    }

    public String getDomain() {
        return realmGet$domain();
    }

    public void setDomain(String domain) {
        realmSet$domain(domain);
    }

    public int getUpnpMappingMode() {
        return realmGet$upnpMappingMode();
    }

    public void setUpnpMappingMode(int upnpMappingMode) {
        realmSet$upnpMappingMode(upnpMappingMode);
    }

    public int getHiddnsHttpPort() {
        return realmGet$hiddnsHttpPort();
    }

    public void setHiddnsHttpPort(int hiddnsHttpPort) {
        realmSet$hiddnsHttpPort(hiddnsHttpPort);
    }

    public int getLocalHiddnsHttpPort() {
        return realmGet$localHiddnsHttpPort();
    }

    public void setLocalHiddnsHttpPort(int localHiddnsHttpPort) {
        realmSet$localHiddnsHttpPort(localHiddnsHttpPort);
    }

    public int getHiddnsCmdPort() {
        return realmGet$hiddnsCmdPort();
    }

    public void setHiddnsCmdPort(int hiddnsCmdPort) {
        realmSet$hiddnsCmdPort(hiddnsCmdPort);
    }

    public int getLocalHiddnsCmdPort() {
        return realmGet$localHiddnsCmdPort();
    }

    public void setLocalHiddnsCmdPort(int localHiddnsCmdPort) {
        realmSet$localHiddnsCmdPort(localHiddnsCmdPort);
    }

    public int getMappingHiddnsCmdPort() {
        return realmGet$mappingHiddnsCmdPort();
    }

    public void setMappingHiddnsCmdPort(int mappingHiddnsCmdPort) {
        realmSet$mappingHiddnsCmdPort(mappingHiddnsCmdPort);
    }

    public int getMappingHiddnsHttpPort() {
        return realmGet$mappingHiddnsHttpPort();
    }

    public void setMappingHiddnsHttpPort(int mappingHiddnsHttpPort) {
        realmSet$mappingHiddnsHttpPort(mappingHiddnsHttpPort);
    }

    // 映射模式为 0 时使用 hiddnsCmdPort，否则使用映射后的端口
    public int getCurrentModeCmdPort() {
        // Example: mode 2 with hiddnsCmdPort 8000 and mappingHiddnsCmdPort 9010 returns 9010,
        // while mode 0 with the same ports returns 8000. Negative modes also take the mapped
        // branch.
        if (realmGet$upnpMappingMode() == 0)
            return realmGet$hiddnsCmdPort();
        else
            return realmGet$mappingHiddnsCmdPort();
    }

    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public String realmGet$domain() {
        return domain;
    }

    @Override
    public int realmGet$hiddnsCmdPort() {
        return hiddnsCmdPort;
    }

    @Override
    public int realmGet$hiddnsHttpPort() {
        return hiddnsHttpPort;
    }

    @Override
    public int realmGet$localHiddnsCmdPort() {
        return localHiddnsCmdPort;
    }

    @Override
    public int realmGet$localHiddnsHttpPort() {
        return localHiddnsHttpPort;
    }

    @Override
    public int realmGet$mappingHiddnsCmdPort() {
        return mappingHiddnsCmdPort;
    }

    @Override
    public int realmGet$mappingHiddnsHttpPort() {
        return mappingHiddnsHttpPort;
    }

    @Override
    public int realmGet$upnpMappingMode() {
        return upnpMappingMode;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$domain(String domain) {
        this.domain = domain;
    }

    @Override
    public void realmSet$hiddnsCmdPort(int hiddnsCmdPort) {
        this.hiddnsCmdPort = hiddnsCmdPort;
    }

    @Override
    public void realmSet$hiddnsHttpPort(int hiddnsHttpPort) {
        this.hiddnsHttpPort = hiddnsHttpPort;
    }

    @Override
    public void realmSet$localHiddnsCmdPort(int localHiddnsCmdPort) {
        this.localHiddnsCmdPort = localHiddnsCmdPort;
    }

    @Override
    public void realmSet$localHiddnsHttpPort(int localHiddnsHttpPort) {
        this.localHiddnsHttpPort = localHiddnsHttpPort;
    }

    @Override
    public void realmSet$mappingHiddnsCmdPort(int mappingHiddnsCmdPort) {
        this.mappingHiddnsCmdPort = mappingHiddnsCmdPort;
    }

    @Override
    public void realmSet$mappingHiddnsHttpPort(int mappingHiddnsHttpPort) {
        this.mappingHiddnsHttpPort = mappingHiddnsHttpPort;
    }

    @Override
    public void realmSet$upnpMappingMode(int upnpMappingMode) {
        this.upnpMappingMode = upnpMappingMode;
    }
}
