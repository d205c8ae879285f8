/*
 * Getter and setter pairs for a device's hiddns port setup: the domain and deviceSerial strings,
 * and hiddns, local and mapping variants of both HTTP and command ports, all as ints.
 */
package unnamed;

public interface HiddnsPortRealmInterface {

    int realmGet$localHiddnsHttpPort();

    void realmSet$localHiddnsHttpPort(int localHiddnsHttpPort);

    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String deviceSerial);

    int realmGet$localHiddnsCmdPort();

    void realmSet$localHiddnsCmdPort(int localHiddnsCmdPort);

    String realmGet$domain();

    void realmSet$domain(String domain);

    int realmGet$hiddnsCmdPort();

    void realmSet$hiddnsCmdPort(int hiddnsCmdPort);

    int realmGet$hiddnsHttpPort();

    void realmSet$hiddnsHttpPort(int hiddnsHttpPort);

    int realmGet$mappingHiddnsHttpPort();

    void realmSet$mappingHiddnsHttpPort(int mappingHiddnsHttpPort);

    /**
     * upnpMappingMode is an int whose values are not interpreted by this interface.
     */
    int realmGet$upnpMappingMode();

    void realmSet$upnpMappingMode(int upnpMappingMode);

    int realmGet$mappingHiddnsCmdPort();

    void realmSet$mappingHiddnsCmdPort(int mappingHiddnsCmdPort);
}
