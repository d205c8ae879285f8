/*
 * Exposes SpStore preferences to callers through ContentProvider URIs. query and update parse the
 * URI path into UriParams and pick the SpStore named by spName and source. query answers contains
 * and the typed gets with a cursor of the two columns col_key and col_val. update, for operation
 * apply, writes a ContentValues set through an editor for the given encryptType. insert, delete
 * and getType do nothing and return null or 0.
 */
package com.videogo.data.sharedpreference.internal

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.videogo.data.sharedpreference.EncryptType
import com.videogo.data.sharedpreference.Source
import unnamed.Logger
import unnamed.SpStore

class SharedPreferencesContentProvider : ContentProvider() {
    companion object {
        private val TAG = SharedPreferencesContentProvider::class.java.simpleName

        // type: 1 String, 2 Int, 3 Long, 4 Float, 5 Boolean
        private fun buildCursor(params: UriParams, store: SpStore, type: Int): Cursor {
            val columnNames = arrayOf<String?>("col_key", "col_val")
            val results = MatrixCursor(columnNames as Array<String?>, 1)
            var value:Any? = null
            when (type) {
                1 -> {
                    // Casting the null default to the wanted type selects the matching typed get,
                    // and a null default leaves value null for an absent key.
                    value = store.get(params.key!!, null as String?, params.encryptType)
                }
                2 -> {
                    value = store.get(params.key!!, null as Int?, params.encryptType)
                }
                3 -> {
                    value = store.get(params.key!!, null as Long?, params.encryptType)
                }
                4 -> {
                    value = store.get(params.key!!, null as Float?, params.encryptType)
                }
                5 -> {
                    value = store.get(params.key!!, null as Boolean?, params.encryptType)
                }
            }
            if (value != null) {
                val col_val: Any?
                if (value is Boolean) {
                    // MatrixCursor gets a number in place of a Boolean, so true is stored as 1 and
                    // false as 0.
                    col_val = if (value) 1 else 0
                } else {
                    col_val = value
                }
                results.addRow(arrayOf(params.key, col_val) as Array<Any?>)
            }
            return results
        }
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val params =
            UriParams(uri)
        // If parsing failed before spName was set, reading it here throws
        // UninitializedPropertyAccessException.
        val store = SpStore.getInstance(params.spName, params.source)
        // getAll throws, and any operation not listed falls through to return null.
        when (params.operation) {
            "getAll" -> throw UnsupportedOperationException()
            "contains" -> {
                val columnNames = arrayOf<String?>("col_key", "col_val")
                val results = MatrixCursor(columnNames as Array<String?>, 1)
                results.addRow(arrayOf(params.key, if (store.contains(params.key!!)) 1 else 0) as Array<Any?>)
                return results
            }
            "getString" -> return buildCursor(params, store, 1)
            "getInt" -> return buildCursor(params, store, 2)
            "getLong" -> return buildCursor(params, store, 3)
            "getFloat" -> return buildCursor(params, store, 4)
            "getBoolean" -> return buildCursor(params, store, 5)
        }
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val params =
            UriParams(uri)
        // Only operation apply with a non-empty set writes anything. values!! throws when values
        // is null for apply, and the method returns 0 in every case.
        if ("apply" == params.operation && values!!.size() > 0) {
            val editor = SpStore.getInstance(
                params.spName, params.source
            ).getEditor(
                params.encryptType
            )
            val valueSet = values.valueSet()
            var value: Any?
            for (entry in valueSet) {
                // The key clear clears the editor instead of being stored as a key.
                if ("clear" == entry.key) editor.clear()
                else {
                    value = entry.value
                    // A null value removes its key. Values of any other type, such as Double or
                    // byte arrays, are skipped without notice.
                    if (value == null) {
                        editor.remove(entry.key)
                    } else if (value is Boolean) {
                        editor.putBoolean(entry.key, value)
                    } else if (value is String) {
                        editor.putString(entry.key, value)
                    } else if (value is Long) {
                        editor.putLong(entry.key, value)
                    } else if (value is Int) {
                        editor.putInt(entry.key, value)
                    } else if (value is Float) {
                        editor.putFloat(entry.key, value)
                    }
                }
            }
            // All entries go out through one apply call after the loop.
            editor.apply()
        }
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    // Path segments: source / spName / operation / key / encryptType
    private class UriParams {
        lateinit var source: Source
        lateinit var spName: String
        var operation: String? = null
        var key: String? = null
        lateinit var encryptType: EncryptType

        constructor(uri: Uri) {
            val pathSegments = uri.pathSegments
            try {
                source = Source.fromValue(pathSegments[0])
                spName = pathSegments[1]
                operation = pathSegments[2]
                key = pathSegments[3]
                encryptType = EncryptType.fromValue(pathSegments[4])
            } catch (e: Throwable) {
                Logger.error(TAG, e.message, e)
            }
        }
    }
}
