package unnamed

import android.content.Context
import com.google.gson.Gson
import com.videogo.pre.model.user.UserInfo

/**
 * The session holder: the logged-in user with its session and refresh-session ids, kept in
 * memory and in the "session" preferences so that a restart finds the session again.
 */
object AreaRequestParams {

    @JvmField
    val instance: AreaRequestParams = this

    @JvmStatic
    var userInfo: UserInfo? = null

    private fun prefs() = LocalInfo.getInstance().appContext.getSharedPreferences("session", Context.MODE_PRIVATE)

    /** The user of the stored session, or null when none is stored. */
    @JvmStatic
    fun getSavedUser(): UserInfo? {
        if (userInfo == null) {
            val json = prefs().getString("user", null) ?: return null
            userInfo = Gson().fromJson(json, UserInfo::class.java)
        }
        return userInfo
    }

    @JvmStatic
    fun saveUserInfo(user: UserInfo?) {
        userInfo = user
        prefs().edit().putString("user", if (user == null) null else Gson().toJson(user)).apply()
    }

    fun getSessionId(): String? = getSavedUser()?.sessionid

    fun getRefreshSessionId(): String? = getSavedUser()?.rfSessionId

    fun clearSession() {
        saveUserInfo(null)
    }
}
