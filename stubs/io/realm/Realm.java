// Stand-in for Realm's io.realm.Realm: only init(Context) is called; the app's in-memory store needs no native setup.
package io.realm;

import android.content.Context;

public final class Realm {
    /**
     * Does nothing here, while Realm's init loads its native library and sets up a default
     * configuration.
     */
    public static void init(Context context) {
    }
}
