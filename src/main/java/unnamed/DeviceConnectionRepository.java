/*
 * Every method returns a UserDbRequest, and its inSession body runs against the user database only
 * when that request is run, not when the method is called. Saving writes each device row and then
 * rebuilds that serial's camera rows from the device's own list. Deleting a device removes every
 * device row and camera row that has its serial. The private constructor leaves only the static
 * request builders.
 */
package unnamed;

import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.db.Dao;
import com.oblatix.ezdatasource.db.DbSession;
import com.videogo.pre.model.camera.CameraConnectionInfo;
import com.videogo.pre.model.device.DeviceConnectionInfo;

import java.util.Collections;
import java.util.List;

/**
 * The connection data of the user's devices and their cameras, kept in the user database so a
 * restart can preconnect before the device list is fetched.
 */
public final class DeviceConnectionRepository {

    private DeviceConnectionRepository() {
    }

    public static DataRequest<List<DeviceConnectionInfo>, RuntimeException> getDeviceConnectionInfos() {
        return new UserDbRequest<List<DeviceConnectionInfo>, RuntimeException>() {
            @Override
            protected List<DeviceConnectionInfo> inSession(DbSession session) {
                return session.dao(DeviceConnectionInfo.class).select();
            }
        };
    }

    /**
     * Wrapped in a one-element list, so a single save follows the same steps as a batch save,
     * including the rebuild of its cameras.
     */
    public static DataRequest<Void, RuntimeException> saveConnectionInfo(DeviceConnectionInfo info) {
        return saveConnectionInfos(Collections.singletonList(info));
    }

    /** Stores each device and replaces the stored cameras of its serial with its own. */
    public static DataRequest<Void, RuntimeException> saveConnectionInfos(final List<DeviceConnectionInfo> infos) {
        return new UserDbRequest<Void, RuntimeException>() {
            @Override
            protected Void inSession(DbSession session) {
                // The camera dao is fetched once and reused for every device in the batch.
                Dao<CameraConnectionInfo> cameras = session.dao(CameraConnectionInfo.class);
                for (DeviceConnectionInfo info : infos) {
                    session.dao(DeviceConnectionInfo.class).insertOrUpdate(info);
                    // Clearing the serial's cameras before inserting makes the stored cameras
                    // match the device's current list. For example, stored cameras A and B, then a
                    // save listing only A, leave only A. If two infos share a serial, the later
                    // one's cameras win.
                    deleteCameras(cameras, info.getDeviceSerial());
                    for (CameraConnectionInfo camera : info.getCameraInfos()) {
                        cameras.insertOrUpdate(camera);
                    }
                }
                return null;
            }
        };
    }

    /** Forgets the device and its cameras. */
    public static DataRequest<Void, RuntimeException> deleteConnectionInfo(final String deviceSerial) {
        return new UserDbRequest<Void, RuntimeException>() {
            @Override
            protected Void inSession(DbSession session) {
                Dao<DeviceConnectionInfo> dao = session.dao(DeviceConnectionInfo.class);
                // Every row with the serial is removed, so duplicate rows go too.
                for (DeviceConnectionInfo info : dao.select("deviceSerial", deviceSerial)) {
                    dao.delete(info);
                }
                deleteCameras(session.dao(CameraConnectionInfo.class), deviceSerial);
                return null;
            }
        };
    }

    /**
     * Selects by the deviceSerial column and deletes the matches one at a time. A serial with no
     * cameras changes nothing.
     */
    private static void deleteCameras(Dao<CameraConnectionInfo> cameras, String deviceSerial) {
        for (CameraConnectionInfo camera : cameras.select("deviceSerial", deviceSerial)) {
            cameras.delete(camera);
        }
    }
}
