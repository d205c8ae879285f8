/*
 * Holds one P2P server address and port as a Realm model marked for Parceler. getIp returns the
 * address run through ConnectionDetector.convertIp when that yields a value, and otherwise returns
 * the stored address.
 */
package com.videogo.pre.model.device;

import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;

import org.parceler.Parcel;

import unnamed.P2PServerInfoRealmInterface;
import io.realm.annotations.RealmClass;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

@RealmClass
@Parcel
public class P2PServerInfo implements RealmModel, P2PServerInfoRealmInterface {
    String ip;
    int port;

    public P2PServerInfo() {
        // Realm proxies set up their object context when constructed
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    /**
     * Only a non-empty stored address is converted, and a null result from convertIp falls back to
     * the stored address; the stored value itself is not changed here.
     */
    public String getIp() {
        // prefer the converted address when one is available
        if (!Utils.isEmpty(realmGet$ip())) {
            String ipTemp = ConnectionDetector.convertIp(realmGet$ip());
            if (ipTemp != null) {
                return ipTemp;
            }
        }
        return realmGet$ip();
    }

    public void setIp(String ip) {
        realmSet$ip(ip);
    }

    public int getPort() {
        return realmGet$port();
    }

    public void setPort(int port) {
        realmSet$port(port);
    }

    @Override
    public String realmGet$ip() {
        return ip;
    }

    @Override
    public int realmGet$port() {
        return port;
    }

    @Override
    public void realmSet$ip(String ip) {
        this.ip = ip;
    }

    @Override
    public void realmSet$port(int port) {
        this.port = port;
    }

    /**
     * Binds the package's RealmListParcelConverter to P2PServerInfo so that P2PInfo's wrapper can
     * write and read its server list.
     */
    public static class RealmListParcelConverter extends com.videogo.pre.model.RealmListParcelConverter<P2PServerInfo> {

    }
}
