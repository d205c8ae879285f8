/*
 * Checks that values written through SharedPreferencesContentProvider with a ContentResolver can
 * be read back by another caller. The provider is registered under the same authority the uri
 * helper builds, two values are written with one apply update, and typed get queries then read
 * them back. A key that was never written is also checked.
 */
package com.videogo.data.sharedpreference.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LocalInfo;

/** Another process writes and reads the app's preferences through the provider. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesContentProviderTest {

    private static Uri uri(String operation, String key) {
        return Uri.parse("content://com.hikvision.hikconnect.sharedpreference/app/shared/" + operation + "/" + key + "/none");
    }

    @Test
    public void writtenValueReadsBack() {
        LocalInfo.init(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(SharedPreferencesContentProvider.class, "com.hikvision.hikconnect.sharedpreference");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        ContentValues values = new ContentValues();
        values.put("volume", 7);
        values.put("muted", true);
        // For apply, the keys and values to write travel in the ContentValues, so the key segment
        // carries only "-".
        resolver.update(uri("apply", "-"), values, null, null);

        try (Cursor cursor = resolver.query(uri("getInt", "volume"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(7, cursor.getInt(cursor.getColumnIndex("col_val")));
        }
        try (Cursor cursor = resolver.query(uri("getBoolean", "muted"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // A boolean comes back as an integer in column 1, where true reads as 1.
            assertEquals(1, cursor.getInt(1));
        }
        try (Cursor cursor = resolver.query(uri("getString", "absent"), null, null, null, null)) {
            // A missing key gives a cursor with no rows, so moveToFirst is false; the cursor
            // itself must be non-null or the call would throw.
            assertFalse(cursor.moveToFirst());
        }
    }
}
