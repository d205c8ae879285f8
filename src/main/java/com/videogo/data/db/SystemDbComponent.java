/*
 * Supplies the fixed name by which the data source identifies the app-wide database.
 */
package com.videogo.data.db;

import com.oblatix.ezdatasource.db.DbComponent;

/**
 * The app-wide database.
 */
public class SystemDbComponent implements DbComponent {
    @Override
    public String getName() {
        return "system";
    }
}
