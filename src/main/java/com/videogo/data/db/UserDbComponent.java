/*
 * Gives the signed-in user's database component the name "user" through getName.
 */
package com.videogo.data.db;

import com.oblatix.ezdatasource.db.DbComponent;

/**
 * The signed-in user's database.
 */
public class UserDbComponent implements DbComponent {
    @Override
    public String getName() {
        return "user";
    }
}
