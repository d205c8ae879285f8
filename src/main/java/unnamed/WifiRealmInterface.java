/*
 * Accessor pairs for a device's Wi-Fi state: ssid and netType strings, an int signal and the
 * deviceSerial.
 */
package unnamed;

public interface WifiRealmInterface {

    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String deviceSerial);

    String realmGet$ssid();

    void realmSet$ssid(String ssid);

    String realmGet$netType();

    void realmSet$netType(String netType);

    int realmGet$signal();

    void realmSet$signal(int signal);

}
