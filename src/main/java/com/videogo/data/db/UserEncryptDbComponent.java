/*
 * Gives the signed-in user's encrypted database component the name "user_encrypt" through getName.
 */
package com.videogo.data.db;

import com.oblatix.ezdatasource.db.DbComponent;

/**
 * The signed-in user's encrypted database.
 */
public class UserEncryptDbComponent implements DbComponent {
    @Override
    public String getName() {
        return "user_encrypt";
    }
}
