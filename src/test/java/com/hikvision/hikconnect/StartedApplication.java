/*
 * Prepares the process as a real device start would, then runs the inherited onCreate. WorkManager
 * is started if nothing has started it, and the EventBus default instance is dropped so a fresh
 * one gets built. Two system properties can seed one stored preference and the screen qualifiers.
 * Every step comes before super.onCreate, so the application code already sees them when it
 * starts.
 */
package com.hikvision.hikconnect;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.hikvision.hikconnect.main.CustomApplication;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The program's Application as Android starts it: the androidx.startup provider of the manifest
 * has started WorkManager before the Application's onCreate (Robolectric runs no providers), and
 * each start is the process's first, so the default EventBus is not installed yet (Robolectric
 * keeps static state between tests).
 */
public class StartedApplication extends CustomApplication {

    @Override
    public void onCreate() {
        try {
            // getInstance throws IllegalStateException only while WorkManager is uninitialized, so
            // a later start in the same JVM keeps the instance it already has.
            WorkManager.getInstance(this);
        } catch (IllegalStateException notStarted) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            // The field is static, so the target object is null. The next EventBus.getDefault()
            // then builds a new bus that holds none of the subscribers from an earlier test.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // -Dstart.pref=file:key=value: a preference stored on the phone before the start (the
        // LAN devices the user added are kept in local_devices:devices).
        String pref = System.getProperty("start.pref", "");
        if (pref.contains(":") && pref.contains("=")) {
            // The text is split at the first ':' and the first '='. For "prefs:key=a=b" the file
            // is "prefs", the key is "key" and the value is "a=b". commit writes at once, so the
            // value is stored before super.onCreate reads it.
            getSharedPreferences(pref.substring(0, pref.indexOf(':')), MODE_PRIVATE).edit()
                    .putString(pref.substring(pref.indexOf(':') + 1, pref.indexOf('=')), pref.substring(pref.indexOf('=') + 1)).commit();
        }
        // -Dstart.qualifiers=sw600dp: the screen's qualifiers (a tablet), set before the app reads them.
        if (!System.getProperty("start.qualifiers", "").isEmpty()) {
            RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers"));
        }
        super.onCreate();
    }
}
