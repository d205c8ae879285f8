/*
 * Thin wrapper over a private SharedPreferences file. getInstance opens the file by spName on the
 * app context from LocalInfo. Each get reads the whole map and casts the entry to the asked type,
 * and getEditor returns the file's own editor for writes.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.videogo.data.sharedpreference.EncryptType
import com.videogo.data.sharedpreference.Source

/**
 * One preference file of the app, named by source and name, as the preferences provider serves
 * it to other processes. A value stored under another type reads as missing.
 */
class SpStore private constructor(private val prefs: SharedPreferences) {

    /**
     * The safe cast falls back to def on a missing key or a value of another type. For example, an
     * Int stored under "k" and read as a String gives def.
     */
    fun get(key: String, def: String?, encryptType: EncryptType): String? = prefs.all[key] as? String ?: def

    fun get(key: String, def: Int?, encryptType: EncryptType): Int? = prefs.all[key] as? Int ?: def

    fun get(key: String, def: Long?, encryptType: EncryptType): Long? = prefs.all[key] as? Long ?: def

    fun get(key: String, def: Float?, encryptType: EncryptType): Float? = prefs.all[key] as? Float ?: def

    fun get(key: String, def: Boolean?, encryptType: EncryptType): Boolean? = prefs.all[key] as? Boolean ?: def

    fun contains(key: String): Boolean = prefs.contains(key)

    fun getEditor(encryptType: EncryptType): SharedPreferences.Editor = prefs.edit()

    companion object {
        @JvmStatic
        fun getInstance(spName: String, source: Source): SpStore = SpStore(
            LocalInfo.getInstance().appContext.getSharedPreferences(spName, Context.MODE_PRIVATE))
    }
}
