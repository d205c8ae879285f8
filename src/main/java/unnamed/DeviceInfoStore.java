/*
 * init must run once before getInstance or the save methods are used. Before it runs, getInstance
 * returns null and a save throws NullPointerException. Values are kept under keys prefixed per
 * serial in one private preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user name and password the user gave for each device, by serial, kept in the app's
 * preferences.
 */
public class DeviceInfoStore {

    private static final String PREFS = "device_info_store";
    private static DeviceInfoStore instance;

    private final SharedPreferences prefs;

    private DeviceInfoStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // The application context is kept, so the store does not hold on to the activity that
            // called init. Later init calls are ignored.
            instance = new DeviceInfoStore(context.getApplicationContext());
        }
    }

    public static synchronized DeviceInfoStore getInstance() {
        return instance;
    }

    public static void saveUserName(String serial, String userName) {
        // apply writes to disk in the background, while the new value is readable at once.
        getInstance().prefs.edit().putString("user_name_" + serial, userName).apply();
    }

    public static void savePassword(String serial, String password) {
        getInstance().prefs.edit().putString("password_" + serial, password).apply();
    }
}
