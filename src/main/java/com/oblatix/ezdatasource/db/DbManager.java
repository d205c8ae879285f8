/*
 * Maps database names to in-memory Store objects, so every session opened on the same name shares
 * one Store. Access to the map is synchronized on the map itself.
 */
package com.oblatix.ezdatasource.db;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the app's databases for the life of the process, one store per database name.
 */
public final class DbManager {
    private static final Map<String, Store> stores = new HashMap<>();

    private DbManager() {
    }

    /** The stores live in memory, so there is no file to open at start-up. */
    public static void init(Context context) {
    }

    /** Forgets every stored object (on logout, so the next account starts empty). */
    public static void clearCache() {
        synchronized (stores) {
            // Sessions that already hold a Store keep using it; only sessions opened after this
            // call get fresh, empty stores.
            stores.clear();
        }
    }

    static Store store(String name) {
        synchronized (stores) {
            return stores.computeIfAbsent(name, n -> new Store());
        }
    }
}
