/*
 * Accessor pairs for a device secret: the deviceSerial, a secretKey string and an int version.
 */
package unnamed;

public interface SecretKeyRealmInterface {

    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String deviceSerial);

    String realmGet$secretKey();

    void realmSet$secretKey(String secretKey);

    int realmGet$version();

    void realmSet$version(int version);
}
