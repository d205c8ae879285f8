/*
 * Getter and setter pairs in Realm's accessor naming for the server's ip text and its int port.
 */
package unnamed;

/**
 * Accessors for one P2P server: its address and port.
 */
public interface P2PServerInfoRealmInterface {
    String realmGet$ip();
    void realmSet$ip(String ip);
    int realmGet$port();
    void realmSet$port(int port);
}
