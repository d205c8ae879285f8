package com.oblatix.ezdatasource.db;

import java.util.List;

/**
 * Stored objects of one model class. Objects going in and coming out are copies, so a caller's
 * object never changes the store behind its back.
 */
public interface Dao<T> {

    /** The first stored object, or null. */
    T selectOne();

    /** All stored objects, in the order they were first stored. */
    List<T> select();

    /** The stored objects whose field (by its stored name) equals value. */
    List<T> select(String fieldName, Object value);

    /** Stores the object, replacing the one with the same primary key. */
    void insertOrUpdate(T object);

    /** Removes the object with the same primary key (for a model without one: with equal fields). */
    void delete(T object);

    /** Removes every object of this model. */
    void truncate();
}
