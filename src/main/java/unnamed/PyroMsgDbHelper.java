/*
 * Creates the SQLite file that holds stored alarm messages in one pyromsg table at schema version
 * 1. PyroMsgManager reads rows by column position, so the column order here is part of its
 * contract.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PyroMsgDbHelper extends SQLiteOpenHelper {
    private Context context;

    public PyroMsgDbHelper(Context context, String name) {
        super(context, name, null, 1);
        this.context = context;
    }

    // Create database
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // queryMessages reads column positions 0 to 10 by index. The two reserve columns at the
        // end are neither read nor written by PyroMsgManager.
        db.execSQL("create table pyromsg (" +
                "id integer primary key autoincrement, " +
                "messageId text, " +
                "userName text, " +
                "panelId text, " +
                "areaName text, " +
                "eventInfo text, " +
                "isRead integer, " +
                "time text, " +
                "inputName text, " +
                "deviceName text," +
                "alarmType integer, " +
                "nReserve1 integer, " +
                "chReserve1 text" + ")");
    }

    // Upgrade database when version changes
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
