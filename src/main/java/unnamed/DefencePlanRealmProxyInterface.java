/*
 * Accessor pairs, read through realmGet$ and written through realmSet$, for DefencePlan's stored
 * fields. weekPlans uses a raw RealmList, so its element type is not checked.
 */
package unnamed;

import io.realm.RealmList;

/**
 * Stored fields of DefencePlan.
 */
public interface DefencePlanRealmProxyInterface {
    String realmGet$key();
    void realmSet$key(String key);
    String realmGet$deviceSerial();
    void realmSet$deviceSerial(String deviceSerial);
    int realmGet$channelNo();
    void realmSet$channelNo(int channelNo);
    int realmGet$enable();
    void realmSet$enable(int enable);
    RealmList realmGet$weekPlans();
    void realmSet$weekPlans(RealmList weekPlans);
}
