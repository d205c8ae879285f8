/*
 * Accessor pairs for one device switch: an int type, a boolean enable flag and the deviceSerial.
 */
package unnamed;

public interface DeviceSwitchRealmInterface {

    int realmGet$type();

    void realmSet$type(int type);

    boolean realmGet$enable();

    void realmSet$enable(boolean enable);

    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String deviceSerial);
}
