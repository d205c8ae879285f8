/*
 * Declares the client's stored settings as PrefKey constants, most of them in one preferences
 * file. Several constants are only second names for another constant, so a write through either
 * name changes the same stored value. init stores the context that every PrefKey shares, through
 * PrefKey.context.
 */
package unnamed;

import android.content.Context;

/**
 * Settings of this installation of the client (its version, tokens, sounds, one-time tips),
 * kept in the "client_version_config" preferences. Names that the code uses for one value point
 * at the same key.
 */
public class ClientVersionConfig {

    /**
     * The file of every key here except the two account keys, which live in "localinfo".
     */
    private static final String FILE = "client_version_config";

    /** The error code of the last failed push registration. */
    public static final PrefKey<Integer> errorCodeConfig = new PrefKey<>(FILE, "push_error_code", 0);

    /** The account and password kept for the next login; the same values as LocalInfo's. */
    public static final PrefKey<String> cachedAccount = new PrefKey<>("localinfo", "user_name", null);
    public static final PrefKey<String> cachedPassword = new PrefKey<>("localinfo", "password", null);

    /** Alarm sound: 2 a built-in sound per alarm type, 3 the chosen sound, else the system's. */
    public static final PrefKey<Integer> ALARM_SOUND_MODE = new PrefKey<>(FILE, "alarm_sound_mode", 1);
    /**
     * A second name, not a second key: a value written through ALARM_NOTICE_MODE is read back
     * through ALARM_SOUND_MODE, and the same holds for noticeSoundUri and ALARM_SOUND_URI.
     */
    public static final PrefKey<Integer> ALARM_NOTICE_MODE = ALARM_SOUND_MODE;
    public static final PrefKey<String> ALARM_SOUND_URI = new PrefKey<>(FILE, "alarm_sound_uri", "");
    public static final PrefKey<String> noticeSoundUri = ALARM_SOUND_URI;

    /** The current area is one where the area (weak) login is offered; null until checked. */
    public static final PrefKey<Boolean> AREA_LISTED = new PrefKey<>(FILE, "area_listed", null);
    /**
     * flag is another name for AREA_LISTED.
     */
    public static final PrefKey<Boolean> flag = AREA_LISTED;

    /** The token of the area (weak) login, validated on the next start; cleared at logout. */
    public static final PrefKey<String> TOKEN = new PrefKey<>(FILE, "weak_token", "");
    /**
     * WEAK_TICKET and CACHED_TICKET are both names for TOKEN, so clearing any one of the three
     * clears them all.
     */
    public static final PrefKey<String> WEAK_TICKET = TOKEN;
    public static final PrefKey<String> CACHED_TICKET = TOKEN;
    public static final PrefKey<String> UNSHA1_AREA_ID = new PrefKey<>(FILE, "unsha1_area_id", null);

    /** The home list: 1 line mode, otherwise card mode. */
    public static final PrefKey<Integer> modeSetting = new PrefKey<>(FILE, "mode_setting", null);
    public static final PrefKey<String> currentPage = new PrefKey<>(FILE, "current_page", "HOME");

    /** The version code of the client when the user last rated it. */
    public static final PrefKey<Integer> lastVersionCode = new PrefKey<>(FILE, "last_version_code", 0);
    /**
     * clientVersionCode is the same key as lastVersionCode.
     */
    public static final PrefKey<Integer> clientVersionCode = lastVersionCode;

    public static final PrefKey<Boolean> PLAYBACK_TIP_SHOWN = new PrefKey<>(FILE, "playback_tip_shown", false);
    /** The one-time reset of favorite channels is still to run. */
    public static final PrefKey<Boolean> FAVORITE_UPGRADE = new PrefKey<>(FILE, "favorite_upgrade", true);
    public static final PrefKey<Boolean> SHOW_EXTRA_CHANNEL = new PrefKey<>(FILE, "show_extra_channel", false);

    /** Keeps the settings in the preferences of the given (application) context. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // If the context gives no application context, the given one is kept, so a non-null
        // argument always leaves PrefKey.context set.
        PrefKey.context = app != null ? app : context;
    }
}
