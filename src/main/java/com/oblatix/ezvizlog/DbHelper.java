/*
 * Keeps the log's SQLite database. The event table queues serialized events in insertion order
 * with their insert time, and report_time has one row per event name. DbSession shares one helper
 * per database file, holds a reference on its database and wraps the queries. Callers bracket
 * grouped writes with beginTransaction, commit and endTransaction, and release the session when
 * done.
 */
package com.oblatix.ezvizlog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The queue of events waiting for upload, and the last report time of each event name. */
class DbHelper extends SQLiteOpenHelper {
    /**
     * One helper per file name for the whole process, so every session on a file shares one open
     * database.
     */
    private static final Map<String, DbHelper> HELPERS = new HashMap<>();
    /** Events still queued after this long (the app was offline all along) are dropped. */
    private static final long MAX_AGE = 7 * 24 * 3600 * 1000L;

    private DbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT, systemName TEXT, content TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE report_time (systemName TEXT PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static class EventModel {
        long id;
        String systemName;
        String content;
    }

    static class DbSession {
        private final SQLiteDatabase db;

        DbSession(Context context, String namePrefix) {
            // Example: prefix acc gives acc_ezvizlog.db; a null or empty prefix gives ezvizlog.db.
            String name = (TextUtils.isEmpty(namePrefix) ? "" : namePrefix + "_") + "ezvizlog.db";
            DbHelper helper;
            synchronized (HELPERS) {
                helper = HELPERS.get(name);
                if (helper == null) {
                    HELPERS.put(name, helper = new DbHelper(context.getApplicationContext(), name));
                }
            }
            db = helper.getWritableDatabase();
            // Each session takes a reference on the shared database and release gives it back, so
            // every session must be released exactly once.
            db.acquireReference();
        }

        void release() {
            db.releaseReference();
        }

        void beginTransaction() {
            db.beginTransaction();
        }

        void commit() {
            // Only marks the transaction successful. The commit happens in endTransaction, which
            // rolls back instead when this wasn't called.
            db.setTransactionSuccessful();
        }

        void endTransaction() {
            db.endTransaction();
        }

        void clearDirty() {
            db.delete("event", "time < ?", new String[]{String.valueOf(System.currentTimeMillis() - MAX_AGE)});
        }

        long insert(String systemName, String content) {
            ContentValues values = new ContentValues();
            values.put("systemName", systemName);
            values.put("content", content);
            values.put("time", System.currentTimeMillis());
            // Returns the new row id, or -1 when the insert fails.
            return db.insert("event", null, values);
        }

        List<EventModel> selectAll() {
            List<EventModel> list = new ArrayList<>();
            // Ordered by _id, so events come out in insertion order.
            try (Cursor c = db.query("event", new String[]{"_id", "systemName", "content"}, null, null, null, null, "_id")) {
                while (c.moveToNext()) {
                    EventModel model = new EventModel();
                    model.id = c.getLong(0);
                    model.systemName = c.getString(1);
                    model.content = c.getString(2);
                    list.add(model);
                }
            }
            return list;
        }

        void detele(List<EventModel> list) {
            StringBuilder ids = new StringBuilder();
            for (EventModel model : list) {
                // Joins the ids with commas, for example 3, 5, 9 give _id IN (3,5,9); numeric ids
                // need no quoting.
                ids.append(ids.length() == 0 ? "" : ",").append(model.id);
            }
            db.delete("event", "_id IN (" + ids + ")", null);
        }

        long selectLastReportTime(String systemName) {
            try (Cursor c = db.query("report_time", new String[]{"time"}, "systemName = ?", new String[]{systemName}, null, null, null)) {
                // Returns 0 when the name has no row yet.
                return c.moveToFirst() ? c.getLong(0) : 0;
            }
        }

        void updateLastReportTime(String systemName, long time) {
            ContentValues values = new ContentValues();
            values.put("systemName", systemName);
            values.put("time", time);
            // systemName is the primary key, so REPLACE keeps one row per name holding the latest
            // time.
            db.insertWithOnConflict("report_time", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
