/*
 * Two stores over private SharedPreferences. Entries keeps nullable ints in its own file and backs
 * natTypes; the password functions keep strings in local_device_passwords. All writes use apply,
 * so they reach disk in the background.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Values remembered across starts: the NAT type found on each network (by its key), and the
 * passwords of local devices (by serial).
 */
object NatTypeCache {

    class Entries(private val file: String) {
        private fun prefs(): SharedPreferences =
            LocalInfo.getInstance().appContext.getSharedPreferences(file, Context.MODE_PRIVATE)

        fun save(key: String?, value: Int?) {
            // A null value removes the key instead of storing it, so load then returns null for
            // that key.
            if (value == null) prefs().edit().remove(key.toString()).apply()
            else prefs().edit().putInt(key.toString(), value).apply()
        }

        /**
         * Reads through the whole map rather than getInt, so a missing key gives null instead of a
         * default number.
         */
        fun load(key: String?): Int? = prefs().all[key.toString()] as Int?
    }

    @JvmField
    val natTypes = Entries("nat_types")

    private fun passwords(): SharedPreferences =
        LocalInfo.getInstance().appContext.getSharedPreferences("local_device_passwords", Context.MODE_PRIVATE)

    /**
     * A serial with no saved password gives an empty string, never null.
     */
    fun getPassword(serial: String): String = passwords().getString(serial, "") ?: ""

    fun savePassword(serial: String, password: String?) {
        passwords().edit().putString(serial, password).apply()
    }
}
