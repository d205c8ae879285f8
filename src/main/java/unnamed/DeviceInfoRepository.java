/*
 * saveStreamDeviceInfo returns a user database request. When run, it sets the stream info on each
 * stored connection row of the serial and writes that row back. A serial with no stored row leaves
 * the database unchanged.
 */
package unnamed;

import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.db.Dao;
import com.oblatix.ezdatasource.db.DbSession;
import com.videogo.pre.model.device.DeviceConnectionInfo;
import com.videogo.pre.model.device.EZStreamDeviceInfo;

/** Stored data of the user's devices that the stream SDK hands back. */
public final class DeviceInfoRepository {

    private DeviceInfoRepository() {
    }

    /** Keeps the device's operation code and key with its stored connection data, if it has any. */
    public static DataRequest<Void, RuntimeException> saveStreamDeviceInfo(final String deviceSerial, final EZStreamDeviceInfo info) {
        return new UserDbRequest<Void, RuntimeException>() {
            @Override
            protected Void inSession(DbSession session) {
                Dao<DeviceConnectionInfo> dao = session.dao(DeviceConnectionInfo.class);
                // Several rows with the same serial each get the same info.
                for (DeviceConnectionInfo connection : dao.select("deviceSerial", deviceSerial)) {
                    connection.setEzStreamDeviceInfo(info);
                    dao.insertOrUpdate(connection);
                }
                return null;
            }
        };
    }
}
