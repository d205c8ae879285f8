/*
 * Stores album rows in one SQLite table and serves them through the content-provider calls.
 * onCreate only builds the open helper, and the file and table are created on the first read or
 * write. query returns either distinct folder names or plain rows, depending on the URI. insert
 * fills in a default folder and creation time. update and delete apply the caller's selection to
 * the whole table.
 */
package com.videogo.filesmgt;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import unnamed.AppSettings;

/**
 * The local album (content://com.videogo.filesmgt): the pictures and recordings saved on this
 * phone, one row each in the table "images"; "folders" gives each folder name once. A row
 * inserted without a folder goes to the camera folder, which the album shows by day.
 */
public class ImageProvider extends ContentProvider {

    private static final String TABLE = "images";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "images.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, cameraID TEXT,"
                        + " deviceID TEXT, cloudfileId TEXT, channelNo INTEGER, osdTime INTEGER, type INTEGER,"
                        + " filePath TEXT, thumbPath TEXT, user TEXT, downloadComplete INTEGER,"
                        + " folderName TEXT, createdTime INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The folder URI ignores projection and returns each folderName once, in sortOrder; every
        // other URI reads the images table.
        if (Image.Columns.FOLDER_URI.equals(uri)) {
            return db.query(true, TABLE, new String[] {"folderName"}, selection, selectionArgs,
                    null, null, sortOrder, null);
        }
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** An insert without values only opens the album. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The database is already open at this point, so even an insert with no values creates the
        // file.
        if (values == null) {
            return null;
        }
        // The caller's values are copied, so the defaults are added without changing the caller's
        // object.
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("folderName")) {
            // A row without a folderName gets the current camera folder setting.
            row.put("folderName", AppSettings.cameraFolder.get());
        }
        if (!row.containsKey("createdTime")) {
            row.put("createdTime", System.currentTimeMillis());
        }
        long id = db.insert(TABLE, null, row);
        // SQLite returns -1 on failure, which is reported as null; otherwise the row id is
        // appended, so id 42 gives …/images/42.
        return id < 0 ? null : ContentUris.withAppendedId(Image.Columns.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The URI is not checked, so the selection alone limits which rows change.
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
