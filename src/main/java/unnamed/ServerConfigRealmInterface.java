/*
 * Getter and setter pairs for server endpoints: pms, push and two stun servers, each an address
 * string with an int port, plus dclogUrl and devicePicDomain strings.
 */
package unnamed;

public interface ServerConfigRealmInterface {

    String realmGet$pmsAddr();

    void realmSet$pmsAddr(String pmsAddr);

    int realmGet$pushHttpsPort();

    void realmSet$pushHttpsPort(int pushHttpsPort);

    String realmGet$dclogUrl();

    void realmSet$dclogUrl(String dclogUrl);

    /**
     * stun1 and stun2 use identical field shapes; push pairs pushAddr with pushHttpsPort rather
     * than a plain pushPort.
     */
    String realmGet$stun1Addr();

    void realmSet$stun1Addr(String stun1Addr);

    int realmGet$pmsPort();

    void realmSet$pmsPort(int pmsPort);

    int realmGet$stun1Port();

    void realmSet$stun1Port(int stun1Port);

    String realmGet$stun2Addr();

    void realmSet$stun2Addr(String stun2Addr);

    String realmGet$pushAddr();

    void realmSet$pushAddr(String pushAddr);

    int realmGet$stun2Port();

    void realmSet$stun2Port(int stun2Port);

    String realmGet$devicePicDomain();

    void realmSet$devicePicDomain(String devicePicDomain);
}
