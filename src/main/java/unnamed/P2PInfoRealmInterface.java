/*
 * Getter and setter pairs in Realm's realmGet$ and realmSet$ accessor naming, with the server list
 * held as a raw RealmList.
 */
package unnamed;

import io.realm.RealmList;

/**
 * Accessors for a device's P2P server record: the serial and its list of servers.
 */
public interface P2PInfoRealmInterface {
    String realmGet$deviceSerial();
    void realmSet$deviceSerial(String deviceSerial);
    RealmList realmGet$serverInfos();
    void realmSet$serverInfos(RealmList serverInfos);
}
