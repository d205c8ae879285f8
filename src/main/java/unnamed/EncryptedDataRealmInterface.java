/*
 * Accessor pairs for an encrypted payload: a String data field, int version and saltIndex, and a
 * long expireTime.
 */
package unnamed;

public interface EncryptedDataRealmInterface {

    int realmGet$version();

    void realmSet$version(int version);

    int realmGet$saltIndex();

    void realmSet$saltIndex(int saltIndex);

    String realmGet$data();

    void realmSet$data(String data);

    long realmGet$expireTime();

    void realmSet$expireTime(long expireTime);
}
