/*
 * Database source whose newSession wraps a new SystemDbComponent in a RealmSession. It also
 * exposes the LocalInfo instance as a public field.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DbDataSource;
import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmSession;
import com.videogo.data.db.SystemDbComponent;

public final class SystemDbDataSource extends DbDataSource {

    /**
     * Taken from LocalInfo.getInstance once, when each data source is constructed.
     */
    public LocalInfo settings = LocalInfo.getInstance();

    public SystemDbDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public final DbSession newSession() {
        return new RealmSession(new SystemDbComponent());
    }
}
