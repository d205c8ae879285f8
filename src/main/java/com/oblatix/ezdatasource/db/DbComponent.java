/*
 * Identifies a database by name; RealmSession uses that name to pick its in-memory store.
 */
package com.oblatix.ezdatasource.db;

/**
 * A database of the app, named by the store that holds its data.
 */
public interface DbComponent {
    String getName();
}
