/*
 * Stores the account's P2P ticket with a link to its P2PSecret row. Public setters fill ticket,
 * secret and expireTime, but only the secret has a public getter; the other values are read
 * through the realmGet$ methods.
 */
package com.videogo.pre.model.config;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import unnamed.P2PTicketRealmInterface;

/** The account's P2P ticket and key, valid until expireTime (seconds). One row is kept in the
 * system database. */
@RealmClass
public class P2PConfigInfo implements RealmModel, P2PTicketRealmInterface {
    String ticket;
    /**
     * A field of a RealmModel type is stored as a link to that class's row, so the P2PSecret is
     * kept as its own row.
     */
    P2PSecret secret;
    long expireTime;

    /**
     * Reads through realmGet$secret, so a managed row returns its linked secret.
     */
    public P2PSecret getSecret() {
        return realmGet$secret();
    }

    public void setSecret(P2PSecret secret) {
        realmSet$secret(secret);
    }

    public void setTicket(String ticket) {
        realmSet$ticket(ticket);
    }

    public void setExpireTime(long expireTime) {
        realmSet$expireTime(expireTime);
    }

    @Override
    public String realmGet$ticket() {
        return ticket;
    }

    @Override
    public void realmSet$ticket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public P2PSecret realmGet$secret() {
        return secret;
    }

    @Override
    public void realmSet$secret(P2PSecret secret) {
        this.secret = secret;
    }

    @Override
    public long realmGet$expireTime() {
        return expireTime;
    }

    @Override
    public void realmSet$expireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
