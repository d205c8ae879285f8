/*
 * A database data source whose newSession hands out a new RealmSession over a fresh
 * UserDbComponent on every call, so sessions share no component instance.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DbDataSource;
import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmSession;
import com.videogo.data.db.UserDbComponent;

public final class UserDbDataSource3 extends DbDataSource {

    public UserDbDataSource3(BaseRepository repository) {
        super(repository);
    }

    @Override
    public final DbSession newSession() {
        return new RealmSession(new UserDbComponent());
    }
}
