/*
 * Builds a deferred query for the cameras stored for one device. When run, the anonymous
 * UserDbRequest gets a database session in inSession and selects the CameraConnectionInfo rows
 * whose deviceSerial column equals the given serial.
 */
package unnamed;

import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.db.DbSession;
import com.videogo.pre.model.camera.CameraConnectionInfo;

import java.util.List;

/** The stored cameras of a device (saved with its connection data by DeviceConnectionRepository). */
public final class CameraConnectionRepository {

    private CameraConnectionRepository() {
    }

    public static DataRequest<List<CameraConnectionInfo>, RuntimeException> getCameraConnectionInfos(final String deviceSerial) {
        return new UserDbRequest<List<CameraConnectionInfo>, RuntimeException>() {
            @Override
            protected List<CameraConnectionInfo> inSession(DbSession session) {
                return session.dao(CameraConnectionInfo.class).select("deviceSerial", deviceSerial);
            }
        };
    }
}
