/*
 * Builds user-database requests for gray-release switches. save writes a list of GrayConfig rows
 * in one session through insertOrUpdate. create reads the rows of the requested types for its
 * local answer, and its remote answer comes from GrayConfigDataSource. Neither method does the
 * work itself: each returns a request whose overridden methods run when the request is executed.
 */
package unnamed;

import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.db.Dao;
import com.oblatix.ezdatasource.db.DbSession;
import com.videogo.pre.model.config.GrayConfig;
import com.videogo.pre.model.config.GrayConfigType;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

/** The account's gray-release switches, fetched from the server and kept in the user database. */
public final class GrayConfigStore {

    private GrayConfigStore() {
    }

    /** Stores the switches, each replacing the stored one of its type. */
    public static DataRequest<Void, RuntimeException> save(final List<GrayConfig> configs) {
        return new UserDbRequest<Void, RuntimeException>() {
            @Override
            protected Void inSession(DbSession session) {
                // One dao serves the whole list; an empty list writes nothing and the request
                // still yields null.
                Dao<GrayConfig> dao = session.dao(GrayConfig.class);
                for (GrayConfig config : configs) {
                    dao.insertOrUpdate(config);
                }
                return null;
            }
        };
    }

    /** The switches of the given types: local reads the stored ones, remote asks the server. */
    public static DataRequest<List<GrayConfig>, VideoGoNetSDKException> create(final GrayConfigType... types) {
        return new UserDbRequest<List<GrayConfig>, VideoGoNetSDKException>() {
            @Override
            protected List<GrayConfig> inSession(DbSession session) {
                List<GrayConfig> configs = new ArrayList<GrayConfig>();
                // Rows come back grouped in the order the types were passed, so a type given twice
                // appears twice, and no types give an empty list.
                for (GrayConfigType type : types) {
                    configs.addAll(session.dao(GrayConfig.class).select("grayType", type.key));
                }
                return configs;
            }

            @Override
            public List<GrayConfig> rawRemote(List<GrayConfig> local) throws VideoGoNetSDKException {
                // The local list is not used, and the fetched switches are returned without being
                // stored here; save is the method that writes them.
                return new GrayConfigDataSource(repository).fetchGrayConfigs(types);
            }
        };
    }
}
