/*
 * Each key names its preferences file and entry, and every get or set looks the file up again
 * through the static context, falling back to LocalInfo's app context while none is set. Values
 * are written with the editor method that matches their runtime type and read back untyped through
 * getAll.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A typed setting: one named value in one preferences file, with the value it has until it is
 * set. Setting null removes it, so it reads as the default again.
 */
public class PrefKey<T> {

    /** The context whose preferences hold the settings; LocalInfo's until ClientVersionConfig.init. */
    static Context context;

    private final String file;
    private final String name;
    private final T defaultValue;

    PrefKey(String file, String name, T defaultValue) {
        this.file = file;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    private SharedPreferences prefs() {
        Context owner = context != null ? context : LocalInfo.getInstance().appContext;
        return owner.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public T get() {
        // The stored value is cast unchecked, so it must have been written with the type that T
        // reads as.
        Object value = prefs().getAll().get(name);
        return value != null ? (T) value : defaultValue;
    }

    public void set(T value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(name);
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else {
            // Any other type is stored as its toString text.
            editor.putString(name, value.toString());
        }
        // apply changes the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * getValue and setValue let Kotlin callers use the key as a value property.
     */
    public T getValue() {
        return get();
    }

    public void setValue(T value) {
        set(value);
    }
}
