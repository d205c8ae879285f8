/*
 * Database source whose newSession wraps a new UserEncryptDbComponent in a RealmSession, giving a
 * separate session on each call.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DbDataSource;
import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmSession;
import com.videogo.data.db.UserEncryptDbComponent;

public final class UserEncryptDbDataSource extends DbDataSource {

    public UserEncryptDbDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public final DbSession newSession() {
        return new RealmSession(new UserEncryptDbComponent());
    }
}
