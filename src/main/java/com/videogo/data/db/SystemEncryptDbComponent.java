/*
 * Supplies the fixed name identifying the encrypted app-wide database, kept apart from the plain
 * "system" one.
 */
package com.videogo.data.db;

import com.oblatix.ezdatasource.db.DbComponent;

/**
 * The app-wide encrypted database (ConfigRepository keeps server info and P2P config here).
 */
public class SystemEncryptDbComponent implements DbComponent {
    @Override
    public String getName() {
        return "system_encrypt";
    }
}
