/*
 * Base for data requests whose local step runs against the user's database. rawLocal opens a
 * session on a new UserDbDataSource, begins a transaction and runs the subclass's inSession. It
 * commits only when inSession returns normally and releases the session on every path.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.db.DbSession;

/**
 * A request served from the signed-in user's database: rawLocal runs inSession in one
 * transaction, which is rolled back when it throws.
 */
abstract class UserDbRequest<T, E extends Throwable> extends BaseDataRequest<T, E> {
    static final BaseRepository repository = new BaseRepository() {
    };

    protected abstract T inSession(DbSession session);

    @Override
    public T rawLocal(T remote) throws E {
        UserDbDataSource dataSource = new UserDbDataSource(repository);
        dataSource.initDbSession();
        DbSession session = dataSource.getDbSession();
        session.beginTransaction();
        try {
            T result = inSession(session);
            session.commit();
            return result;
        } finally {
            session.release();
        }
    }
}
