/*
 * Keeps one local-store session per data source: initDbSession asks the subclass's newSession for
 * it, and getDbSession hands back the kept session.
 */
package com.oblatix.ezdatasource;

import com.oblatix.ezdatasource.db.DbSession;

/**
 * A data source over the local store: newSession opens a session on its store.
 */
public abstract class DbDataSource extends BaseDataSource {
    /**
     * Stays null until initDbSession runs, so getDbSession returns null before then.
     */
    private DbSession dbSession;

    public DbDataSource(BaseRepository repository) {
        super(repository);
    }

    public abstract DbSession newSession();

    public void initDbSession() {
        dbSession = newSession();
    }

    public DbSession getDbSession() {
        return dbSession;
    }
}
