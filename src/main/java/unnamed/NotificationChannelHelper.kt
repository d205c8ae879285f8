/*
 * Keeps the language the channels were last made for in the notification_channels preferences, and
 * deletes the channels by ID. Every language's ID list is the same list of four sound names, so
 * deleting by SOUNDS covers the IDs of each language.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * The alarm notification channels of the Axiom hub, one per alarm sound (res/raw) and app
 * language, and the language they were last made for.
 */
object NotificationChannelHelper {
    private val SOUNDS = listOf("burst", "help", "notice_strong", "smokealarm")

    @JvmField val CHANNEL_IDS_EN = SOUNDS
    @JvmField val CHANNEL_IDS_IT = SOUNDS
    @JvmField val CHANNEL_IDS_ES = SOUNDS
    @JvmField val CHANNEL_IDS_PT = SOUNDS
    @JvmField val CHANNEL_IDS_FR = SOUNDS
    @JvmField val CHANNEL_IDS_NL = SOUNDS
    @JvmField val CHANNEL_IDS_PL = SOUNDS
    @JvmField val CHANNEL_IDS_RU = SOUNDS

    private fun prefs(context: Context) = context.getSharedPreferences("notification_channels", Context.MODE_PRIVATE)

    /**
     * Returns null until saveLanguage has run once.
     */
    fun getSavedLanguage(context: Context): String? = prefs(context).getString("language", null)

    fun saveLanguage(context: Context, language: String) {
        prefs(context).edit().putString("language", language).apply()
    }

    fun deleteChannels(context: Context) {
        // Notification channels exist only from API 26, so on older systems the deletion is
        // skipped.
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            for (id in SOUNDS) {
                manager.deleteNotificationChannel(id)
            }
        }
    }
}
