/*
 * Supplies the repository's DbDataSource with database sessions, each a new RealmSession over a
 * fresh UserDbComponent.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DbDataSource;
import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmSession;
import com.videogo.data.db.UserDbComponent;

/**
 * 用户数据访问类
 */
public final class UserDbDataSource extends DbDataSource {
	public UserDbDataSource(BaseRepository repository) {
		super(repository);
	}

	@Override
	public DbSession newSession() {
		// Builds a new session and component on every call; nothing is cached here.
		return new RealmSession(new UserDbComponent());
	}
}
