/*
 * Accessor pairs for a String ticket, its linked P2PSecret object and a long expireTime.
 */
package unnamed;

import com.videogo.pre.model.config.P2PSecret;

public interface P2PTicketRealmInterface {

    String realmGet$ticket();

    void realmSet$ticket(String ticket);

    P2PSecret realmGet$secret();

    void realmSet$secret(P2PSecret secret);

    long realmGet$expireTime();

    void realmSet$expireTime(long expireTime);

}
