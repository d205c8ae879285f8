/*
 * Static PrefKey constants, each naming its file, key and default. The aliases are the same
 * object, not copies, so a write through one name is read through all of them. PICTURE_PATH
 * overrides get so that an unset path falls back to a default instead of returning null.
 */
package unnamed;

/**
 * The app's settings of the account and its screens, kept in the "app_settings" preferences.
 * Names that the code uses for one value point at the same key.
 */
public class AppSettings {

    /**
     * Every key here uses this file except pushEnabled. Renaming it would move all these settings
     * to a new, empty store.
     */
    private static final String FILE = "app_settings";

    /** How the current session was opened: 0 none, 1 account, 2 area (weak) login, 3 guest. */
    public static final PrefKey<Integer> CURRENT_LOGIN_TYPE = new PrefKey<>(FILE, "login_type", 0);
    /**
     * This and the three lines below are aliases of CURRENT_LOGIN_TYPE: the same object, key
     * "login_type" and default 0.
     */
    public static final PrefKey<Integer> loginType = CURRENT_LOGIN_TYPE;
    public static final PrefKey<Integer> LOGIN_MODE = CURRENT_LOGIN_TYPE;
    public static final PrefKey<Integer> accountType = CURRENT_LOGIN_TYPE;
    public static final PrefKey<Integer> USER_TYPE = CURRENT_LOGIN_TYPE;

    /** The login type to restore on the next start; kept after the session ends, until logout. */
    public static final PrefKey<Integer> LAST_LOGIN_TYPE = new PrefKey<>(FILE, "last_login_type", 0);
    /**
     * An alias of LAST_LOGIN_TYPE, so its reads and writes use "last_login_type".
     */
    public static final PrefKey<Integer> ACCOUNT_MODE = LAST_LOGIN_TYPE;

    /** Google Play services are there, so push comes by FCM; otherwise by the XMPP service. */
    public static final PrefKey<Boolean> FIREBASE_ENABLED = new PrefKey<>(FILE, "firebase_enabled", false);
    /**
     * These three aliases all point at "firebase_enabled", whatever their names suggest.
     */
    public static final PrefKey<Boolean> FCM_PUSH_ENABLED = FIREBASE_ENABLED;
    public static final PrefKey<Boolean> flag = FIREBASE_ENABLED;
    public static final PrefKey<Boolean> pushAccountEnabled = FIREBASE_ENABLED;

    /** The message push switch; the same value as LocalInfo.messagePushEnabled. */
    public static final PrefKey<Boolean> pushEnabled = new PrefKey<>("localinfo", "is_message_push", true);

    /** The ring (doorbell call) page went to the background and is brought back to the front. */
    public static final PrefKey<Boolean> RING_PAGE_IN_BACKGROUND = new PrefKey<>(FILE, "ring_page_in_background", false);
    /**
     * Shares the key "ring_page_in_background" with RING_PAGE_IN_BACKGROUND.
     */
    public static final PrefKey<Boolean> ringPlayFront = RING_PAGE_IN_BACKGROUND;

    /** Shares waiting to be shown on the home page; -1 once the hint was shown. */
    public static final PrefKey<Integer> shareCount = new PrefKey<>(FILE, "share_count", 0);
    /** When the "notifications are off" hint was closed; 0 if never. */
    public static final PrefKey<Long> notifyHintTime = new PrefKey<>(FILE, "notify_hint_time", 0L);
    /**
     * The three keys below hold plain defaults (false, 0 and false), which are returned while the
     * key has never been written.
     */
    public static final PrefKey<Boolean> memoryChannelEnabled = new PrefKey<>(FILE, "memory_channel_enabled", false);
    public static final PrefKey<Integer> liveplayTimes = new PrefKey<>(FILE, "liveplay_times", 0);
    public static final PrefKey<Boolean> faqVisited = new PrefKey<>(FILE, "faq_visited", false);

    /** The gray config TERMINAL_BIND: the account-safety (terminal binding) screen is offered. */
    public static final PrefKey<Boolean> terminalBind = new PrefKey<>(FILE, "terminal_bind", null);
    /**
     * An alias of terminalBind. Its default is null rather than false, which tells "not yet known"
     * apart from off.
     */
    public static final PrefKey<Boolean> accountSafeEnabled = terminalBind;

    /** The area of the account supports unbinding devices; null until asked. */
    public static final PrefKey<Boolean> SUPPORT_UNBIND_DEVICE = new PrefKey<>(FILE, "support_unbind_device", null);
    /**
     * An alias of SUPPORT_UNBIND_DEVICE, with the same "support_unbind_device" key and null
     * default.
     */
    public static final PrefKey<Boolean> weakUserFlag = SUPPORT_UNBIND_DEVICE;

    /**
     * The guest login switch is false until written. The key beside it holds 0 until an update
     * time is stored.
     */
    public static final PrefKey<Boolean> GUEST_ENABLED = new PrefKey<>(FILE, "guest_enabled", false);
    public static final PrefKey<Long> GUEST_ENABLE_UPDATE_TIME = new PrefKey<>(FILE, "guest_enable_update_time", 0L);
    /** The domain that guest logins go to; empty for the account's own domain. */
    public static final PrefKey<String> GUEST_DOMAIN = new PrefKey<>(FILE, "guest_domain", "");

    /**
     * The three string keys below default to an empty string, not null.
     */
    public static final PrefKey<String> languageStore = new PrefKey<>(FILE, "language", "");
    public static final PrefKey<String> appName = new PrefKey<>(FILE, "app_name", "");
    public static final PrefKey<String> networkKeyConfig = new PrefKey<>(FILE, "network_key", "");

    /** Where pictures are saved; the app's storage folder until set. */
    public static final PrefKey<String> PICTURE_PATH = new PrefKey<String>(FILE, "picture_path", null) {
        // Only get is overridden. Whenever super.get() gives null, because nothing was written or
        // the default null applies, LocalInfo's file path is returned instead.
        @Override
        public String get() {
            String path = super.get();
            // An empty string is not null, so a stored empty path is returned as is, with no
            // fallback.
            return path != null ? path : LocalInfo.getInstance().getFilePath();
        }
    };

    /** The album folder of this phone's own captures, shown grouped by day. */
    public static final PrefKey<String> cameraFolder = new PrefKey<>(FILE, "camera_folder", "Camera");
    /**
     * An alias of cameraFolder, with the same key and the default "Camera".
     */
    public static final PrefKey<String> localFolder = cameraFolder;
}
