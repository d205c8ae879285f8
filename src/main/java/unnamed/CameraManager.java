/*
 * A lazily created, process-wide singleton that keeps camera entries in one list. Every method is
 * synchronized on the instance, so no reader sees the list half-changed. A camera is identified by
 * its device serial, compared ignoring case, plus its channel number. Saving merges into entries
 * already kept, so references held elsewhere see the new values.
 */
package unnamed;

import com.videogo.camera.CameraInfoEx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The cameras of the user's devices in memory, in the order they were fetched. */
public final class CameraManager {
    private static CameraManager instance;

    /**
     * Insertion order is kept, which is why getCachedCameraBySerial returns the earliest saved
     * camera of a device.
     */
    private final List<CameraInfoEx> cameras = new ArrayList<CameraInfoEx>();

    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    /** Adds the cameras; one already kept (same serial and channel) takes the new values. */
    public synchronized void saveCameras(List<CameraInfoEx> list) {
        for (CameraInfoEx camera : list) {
            CameraInfoEx kept = getCamera(camera.getDeviceSerial(), camera.getChannelNo());
            if (kept == null) {
                cameras.add(camera);
            } else {
                // The kept entry is updated through copyFrom instead of being replaced, so its
                // place in the list and outside references to it stay valid.
                kept.copyFrom(camera);
            }
        }
    }

    public synchronized CameraInfoEx getCamera(String deviceSerial, int channelNo) {
        for (CameraInfoEx camera : cameras) {
            if (camera.getDeviceSerial().equalsIgnoreCase(deviceSerial) && camera.getChannelNo() == channelNo) {
                return camera;
            }
        }
        return null;
    }

    public synchronized List<CameraInfoEx> getCameraListBySerial(String deviceSerial) {
        List<CameraInfoEx> list = new ArrayList<CameraInfoEx>();
        for (CameraInfoEx camera : cameras) {
            if (camera.getDeviceSerial().equalsIgnoreCase(deviceSerial)) {
                list.add(camera);
            }
        }
        return list;
    }

    /** The first camera of the device, or null. */
    public synchronized CameraInfoEx getCachedCameraBySerial(String deviceSerial) {
        List<CameraInfoEx> list = getCameraListBySerial(deviceSerial);
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<CameraInfoEx> getCameraList() {
        // Returns a copy, so callers can iterate it without holding the lock while other threads
        // change the list.
        return new ArrayList<CameraInfoEx>(cameras);
    }

    public synchronized void removeCamera(String deviceSerial, int channelNo) {
        // For an unknown camera getCamera returns null, and removing null leaves the list
        // unchanged.
        cameras.remove(getCamera(deviceSerial, channelNo));
    }

    public synchronized void deleteCamerasOfDevice(String deviceSerial) {
        // Removing through the iterator lets entries be deleted during the loop without a
        // ConcurrentModificationException.
        for (Iterator<CameraInfoEx> it = cameras.iterator(); it.hasNext(); ) {
            if (it.next().getDeviceSerial().equalsIgnoreCase(deviceSerial)) {
                it.remove();
            }
        }
    }
}
