/*
 * Database source whose newSession wraps a new UserDbComponent in a RealmSession. It differs from
 * UserEncryptDbDataSource only in the component used.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DbDataSource;
import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmSession;
import com.videogo.data.db.UserDbComponent;

public final class UserDbDataSource2 extends DbDataSource {

    public UserDbDataSource2(BaseRepository repository) {
        super(repository);
    }

    @Override
    public final DbSession newSession() {
        return new RealmSession(new UserDbComponent());
    }
}
