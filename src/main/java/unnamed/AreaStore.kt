/*
 * Keeps one Gson JSON string under "area_domain". Nothing is cached in memory, so every get parses
 * preferences again.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.videogo.pre.model.config.AreaDomain

/**
 * The area of the account with its server domains, as the last login or area switch gave it,
 * kept in the "area" preferences.
 */
object AreaStore {

    private fun prefs() = LocalInfo.getInstance().appContext.getSharedPreferences("area", Context.MODE_PRIVATE)

    /** The stored area, or an empty one (area 0) when none is stored. */
    @JvmStatic
    fun getAreaDomain(): AreaDomain {
        val json = prefs().getString("area_domain", null) ?: return AreaDomain()
        return Gson().fromJson(json, AreaDomain::class.java)
    }

    @JvmStatic
    fun saveAreaDomain(domain: AreaDomain?) {
        // Saving null removes the key, so the next get returns a new AreaDomain.
        prefs().edit().putString("area_domain", if (domain == null) null else Gson().toJson(domain)).apply()
    }

    @JvmStatic
    fun getAreaId(): Int = getAreaDomain().areaId
}
