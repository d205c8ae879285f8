/*
 * Static factories for user-database requests over stored P2PInfo rows, keyed by device serial.
 * Reads select rows by serial and return their server lists, and writes insert or update whole
 * rows. Each request does its work in inSession, using the session that UserDbRequest provides.
 */
package unnamed;

import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.db.Dao;
import com.oblatix.ezdatasource.db.DbSession;
import com.videogo.pre.model.device.P2PInfo;
import com.videogo.pre.model.device.P2PServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The P2P servers of devices, kept in the user database. */
public final class RemoteDeviceRequest {

    /**
     * Private, since only the static factories are used.
     */
    private RemoteDeviceRequest() {
    }

    /**
     * One device's stored servers (null when none). Asking the server (api/p2p/devices) waits for
     * P2PInfoDataSource, which is still out of the build.
     */
    public static DataRequest<List<P2PServerInfo>, VideoGoNetSDKException> create(final String deviceSerial) {
        return new UserDbRequest<List<P2PServerInfo>, VideoGoNetSDKException>() {
            @Override
            protected List<P2PServerInfo> inSession(DbSession session) {
                // With several rows for one serial, only the first row's servers are returned.
                List<P2PInfo> infos = session.dao(P2PInfo.class).select("deviceSerial", deviceSerial);
                return infos.isEmpty() ? null : infos.get(0).getServerInfos();
            }
        };
    }

    /** The stored servers of several devices by serial; asking the server waits as in create. */
    public static DataRequest<Map<String, List<P2PServerInfo>>, VideoGoNetSDKException> forSerials(final List<String> serials) {
        return new UserDbRequest<Map<String, List<P2PServerInfo>>, VideoGoNetSDKException>() {
            @Override
            protected Map<String, List<P2PServerInfo>> inSession(DbSession session) {
                // Serials without rows are absent from the map rather than mapped to null, and an
                // empty serial list gives an empty map.
                Map<String, List<P2PServerInfo>> servers = new HashMap<String, List<P2PServerInfo>>();
                for (String serial : serials) {
                    for (P2PInfo info : session.dao(P2PInfo.class).select("deviceSerial", serial)) {
                        // Each row overwrites the one before, so the last row for a serial wins; a
                        // repeated serial only writes its key again.
                        servers.put(serial, info.getServerInfos());
                    }
                }
                return servers;
            }
        };
    }

    public static DataRequest<Void, RuntimeException> saveP2PInfo(P2PInfo info) {
        // Wraps the single info so both paths store it the same way.
        return saveP2PInfos(Collections.singletonList(info));
    }

    /** Stores the devices' servers, each replacing those stored for its serial. */
    public static DataRequest<Void, RuntimeException> saveP2PInfos(final List<P2PInfo> infos) {
        return new UserDbRequest<Void, RuntimeException>() {
            @Override
            protected Void inSession(DbSession session) {
                Dao<P2PInfo> dao = session.dao(P2PInfo.class);
                // An empty list stores nothing; the Void result is always null.
                for (P2PInfo info : infos) {
                    dao.insertOrUpdate(info);
                }
                return null;
            }
        };
    }
}
