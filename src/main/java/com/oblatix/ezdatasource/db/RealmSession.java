/*
 * Runs a session on the shared Store named by its component and gives out one cached DAO per model
 * class. A transaction holds the store lock and snapshots the tables. commit drops the snapshot,
 * rollback restores it, and both unlock.
 */
package com.oblatix.ezdatasource.db;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A session on the store of one database component. dao(X.class) gives the app's XDao when there
 * is one, else a RealmDao that stores X's fields.
 */
public class RealmSession implements DbSession {
    final Store store;
    private final Map<Class<?>, Dao<?>> daos = new HashMap<>();
    /**
     * Non-null exactly while this session has a transaction open and holds the store lock.
     */
    private Map<Class<?>, LinkedHashMap<Object, Object>> saved;

    public RealmSession(DbComponent component) {
        store = DbManager.store(component.getName());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Dao<T> dao(Class<T> modelClass) {
        Dao<?> dao = daos.get(modelClass);
        if (dao == null) {
            dao = newDao(modelClass);
            daos.put(modelClass, dao);
        }
        return (Dao<T>) dao;
    }

    @SuppressWarnings("unchecked")
    private <T> Dao<T> newDao(Class<T> modelClass) {
        Class<?> daoClass;
        try {
            // Looks for a class named after the model plus Dao in the model's class loader, for
            // example com.app.User gives com.app.UserDao. If there is none, a RealmDao is used.
            daoClass = Class.forName(modelClass.getName() + "Dao", true, modelClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            return new RealmDao<>(modelClass, this);
        }
        try {
            return (Dao<T>) daoClass.getConstructor(DbSession.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + daoClass.getName(), e);
        }
    }

    @Override
    public void beginTransaction() {
        store.lock.lock();
        // Copying only the table maps is enough, because RealmDao writes put new copies instead of
        // changing stored objects.
        saved = store.copyTables();
    }

    @Override
    public void commit() {
        // Without an open transaction this does nothing. The unlock must come from the thread that
        // locked, as ReentrantLock requires.
        if (saved != null) {
            saved = null;
            store.lock.unlock();
        }
    }

    @Override
    public void rollback() {
        if (saved != null) {
            // Swaps the whole table map back, so tables created during the transaction disappear
            // too. DAOs see this because they look their table up on every call.
            store.tables = saved;
            saved = null;
            store.lock.unlock();
        }
    }

    @Override
    public void release() {
        rollback();
        daos.clear();
    }
}
