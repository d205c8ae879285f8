/*
 * A Kotlin singleton that Java reaches through instance or the static members. userInfo is loaded
 * lazily from the "user" JSON whenever the field is null. Every save writes memory and preferences
 * together, so the two differ only after in-memory edits, which clearChange drops.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.videogo.pre.http.bean.user.LoginRespV3
import com.videogo.pre.model.user.UserInfo

/**
 * The session holder (AppSession): the logged-in user with its session and refresh-session ids,
 * kept in memory and in the "session" preferences so that a restart finds the session again.
 */
object AreaRequestParams {

    /**
     * Gives Java callers a field named instance that points at this object.
     */
    @JvmField
    val instance: AreaRequestParams = this

    /** The stored user, or null when none is stored. */
    @JvmStatic
    var userInfo: UserInfo? = null
        get() {
            // A null field triggers a reload on every get, so while nothing is stored, each read
            // goes to preferences again.
            if (field == null) {
                field = prefs().getString("user", null)?.let { Gson().fromJson(it, UserInfo::class.java) }
            }
            return field
        }

    /** The token of a login that waits for the terminal to be verified (error 101102). */
    @JvmStatic
    var tempToken: String? = null

    private fun prefs() = LocalInfo.getInstance().appContext.getSharedPreferences("session", Context.MODE_PRIVATE)

    @JvmStatic
    fun getSavedUser(): UserInfo? = userInfo

    @JvmStatic
    fun getLoginUserInfo(): UserInfo? = userInfo

    @JvmStatic
    fun saveUserInfo(user: UserInfo?) {
        userInfo = user
        // Saving null removes the "user" value, so the next lazy load yields null.
        prefs().edit().putString("user", if (user == null) null else Gson().toJson(user)).apply()
    }

    /** The user of a new login; its session follows in setLoginSession. */
    fun setLoginUser(user: UserInfo?) {
        saveUserInfo(user)
    }

    fun setLoginSession(session: LoginRespV3.LoginSession?) {
        // A null session clears both ids on the stored user; the update is not skipped.
        updateSession(session?.sessionId, session?.refreshSessionId)
    }

    fun updateSession(sessionId: String?, refreshSessionId: String?) {
        // With no user yet, a blank UserInfo is created so the ids are still kept.
        val user = userInfo ?: UserInfo()
        user.sessionid = sessionId
        user.rfSessionId = refreshSessionId
        saveUserInfo(user)
    }

    /**
     * Keeps the account as typed (area code and account) and its password on the user (the
     * terminal-binding check logs in again with them), and the account and password for the next
     * automatic login. The account type (1 with an area code, 2 without)
     * follows from the area code and is not kept apart.
     */
    @Suppress("UNUSED_PARAMETER")
    fun saveLoginAccount(accountType: Int, areaCode: String?, account: String?, password: String?) {
        val user = userInfo ?: UserInfo()
        user.setLogintc(areaCode)
        user.setLoginaccount(account)
        user.setPassword(password)
        saveUserInfo(user)
        // Also written to ClientVersionConfig's keys, which clear() does not touch, so the
        // password survives there after the session ends.
        ClientVersionConfig.cachedAccount.set(account)
        ClientVersionConfig.cachedPassword.set(password)
    }

    /** Drops changes made to the user in memory and not saved: the next read is the stored user. */
    fun clearChange() {
        userInfo = null
    }

    @JvmStatic
    fun getSessionId(): String? = userInfo?.sessionid

    fun getRefreshSessionId(): String? = userInfo?.rfSessionId

    /** Ends the session: the user's ids go, the account as typed stays for the next login. */
    fun clear() {
        // The new UserInfo copies only the area code and account, dropping the password and
        // session ids. With no user at all, account is null, and saving it removes the stored
        // user.
        val account = userInfo?.let {
            UserInfo().apply {
                setLogintc(it.getLogintc())
                setLoginaccount(it.getLoginaccount())
            }
        }
        saveUserInfo(account)
    }
}
