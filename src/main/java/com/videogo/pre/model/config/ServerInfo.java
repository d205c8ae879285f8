/*
 * Holds the system server addresses and ports of the account's area as a Realm row. Public getters
 * cover only the two STUN pairs and dclogUrl. Push, PMS and devicePicDomain are read and written
 * through the realmGet$ and realmSet$ methods of ServerConfigRealmInterface, as are all values
 * when the row is filled.
 */
package com.videogo.pre.model.config;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import unnamed.ServerConfigRealmInterface;

/** The system servers of the account's area: the two STUN servers, push, PMS, the log server
 * (dclogUrl) and the device picture domain. One row is kept in the system database. */
@RealmClass
public class ServerInfo implements RealmModel, ServerConfigRealmInterface {
    /**
     * Each STUN server is an address with its own port, and the first and second are read through
     * separate getters. A port left unset reads as 0.
     */
    String stun1Addr;
    int stun1Port;
    String stun2Addr;
    int stun2Port;
    /**
     * The push server is given by an address and an HTTPS port, and the PMS server by an address
     * and a port.
     */
    String pushAddr;
    int pushHttpsPort;
    String pmsAddr;
    int pmsPort;
    /**
     * The log server is kept as the single string dclogUrl, with no separate port field.
     * devicePicDomain is kept as a domain only.
     */
    String dclogUrl;
    String devicePicDomain;

    /**
     * These getters call the realmGet$ methods, so on a managed row they return the stored values.
     */
    public String getStun1Addr() {
        return realmGet$stun1Addr();
    }

    public int getStun1Port() {
        return realmGet$stun1Port();
    }

    public String getStun2Addr() {
        return realmGet$stun2Addr();
    }

    public int getStun2Port() {
        return realmGet$stun2Port();
    }

    public String getDclogUrl() {
        return realmGet$dclogUrl();
    }

    /**
     * Outside this package, the realm accessors below are the only way to read or set pmsAddr,
     * pmsPort, pushAddr, pushHttpsPort and devicePicDomain.
     */
    @Override
    public String realmGet$pmsAddr() {
        return pmsAddr;
    }

    @Override
    public void realmSet$pmsAddr(String pmsAddr) {
        this.pmsAddr = pmsAddr;
    }

    @Override
    public int realmGet$pushHttpsPort() {
        return pushHttpsPort;
    }

    @Override
    public void realmSet$pushHttpsPort(int pushHttpsPort) {
        this.pushHttpsPort = pushHttpsPort;
    }

    @Override
    public String realmGet$dclogUrl() {
        return dclogUrl;
    }

    @Override
    public void realmSet$dclogUrl(String dclogUrl) {
        this.dclogUrl = dclogUrl;
    }

    @Override
    public String realmGet$stun1Addr() {
        return stun1Addr;
    }

    @Override
    public void realmSet$stun1Addr(String stun1Addr) {
        this.stun1Addr = stun1Addr;
    }

    @Override
    public int realmGet$pmsPort() {
        return pmsPort;
    }

    @Override
    public void realmSet$pmsPort(int pmsPort) {
        this.pmsPort = pmsPort;
    }

    @Override
    public int realmGet$stun1Port() {
        return stun1Port;
    }

    @Override
    public void realmSet$stun1Port(int stun1Port) {
        this.stun1Port = stun1Port;
    }

    @Override
    public String realmGet$stun2Addr() {
        return stun2Addr;
    }

    @Override
    public void realmSet$stun2Addr(String stun2Addr) {
        this.stun2Addr = stun2Addr;
    }

    @Override
    public String realmGet$pushAddr() {
        return pushAddr;
    }

    @Override
    public void realmSet$pushAddr(String pushAddr) {
        this.pushAddr = pushAddr;
    }

    @Override
    public int realmGet$stun2Port() {
        return stun2Port;
    }

    @Override
    public void realmSet$stun2Port(int stun2Port) {
        this.stun2Port = stun2Port;
    }

    @Override
    public String realmGet$devicePicDomain() {
        return devicePicDomain;
    }

    @Override
    public void realmSet$devicePicDomain(String devicePicDomain) {
        this.devicePicDomain = devicePicDomain;
    }
}
