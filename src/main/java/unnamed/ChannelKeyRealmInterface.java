/*
 * Accessor pairs for a per-channel key entry: a String key, an int type and channelNo, the
 * deviceSerial, and a boolean enable flag.
 */
package unnamed;

public interface ChannelKeyRealmInterface {

    String realmGet$key();

    void realmSet$key(String key);

    int realmGet$type();

    void realmSet$type(int type);

    int realmGet$channelNo();

    void realmSet$channelNo(int channelNo);

    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String deviceSerial);

    boolean realmGet$enable();

    void realmSet$enable(boolean enable);
}
