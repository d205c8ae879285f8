/*
 * Keeps one table per model class, each a LinkedHashMap from key to stored object in insertion
 * order. The reentrant lock serializes DAO access and transactions.
 */
package com.oblatix.ezdatasource.db;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The in-memory data of one database: per model class, the stored objects by primary key. A
 * transaction holds the lock; reads and writes take it too.
 */
final class Store {
    final ReentrantLock lock = new ReentrantLock();
    /**
     * Not final, because RealmSession.rollback replaces it with a saved snapshot.
     */
    Map<Class<?>, LinkedHashMap<Object, Object>> tables = new HashMap<>();

    LinkedHashMap<Object, Object> table(Class<?> modelClass) {
        return tables.computeIfAbsent(modelClass, c -> new LinkedHashMap<>());
    }

    /**
     * Copies the outer map and each table but not the stored objects, so later puts and removes
     * leave the copy unchanged.
     */
    Map<Class<?>, LinkedHashMap<Object, Object>> copyTables() {
        Map<Class<?>, LinkedHashMap<Object, Object>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, Object>> entry : tables.entrySet()) {
            copy.put(entry.getKey(), new LinkedHashMap<>(entry.getValue()));
        }
        return copy;
    }
}
