/*
 * Gives each data source a fixed link to the repository it serves, set once through the
 * constructor.
 */
package com.oblatix.ezdatasource;

/**
 * A source of data (server API or local store) working for one repository.
 */
public abstract class BaseDataSource {
    protected final BaseRepository repository;

    public BaseDataSource(BaseRepository repository) {
        this.repository = repository;
    }
}
