/*
 * Database source used by ConfigRepository, which builds one per load or save. Each newSession
 * call wraps a new SystemEncryptDbComponent in a RealmSession.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DbDataSource;
import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmSession;
import com.videogo.data.db.SystemEncryptDbComponent;

public final class SystemEncryptDbDataSource extends DbDataSource {

    public SystemEncryptDbDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public final DbSession newSession() {
        return new RealmSession(new SystemEncryptDbComponent());
    }
}
