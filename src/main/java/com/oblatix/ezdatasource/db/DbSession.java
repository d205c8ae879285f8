/*
 * Sets the session contract: get DAOs by model class, bracket changes with beginTransaction and
 * then commit or rollback, and call release when done.
 */
package com.oblatix.ezdatasource.db;

/**
 * A unit of work on one database: DAOs by model class, and a transaction that is committed or
 * rolled back. release ends the session and drops an open transaction.
 */
public interface DbSession {

    <T> Dao<T> dao(Class<T> modelClass);

    void beginTransaction();

    void commit();

    void rollback();

    void release();
}
