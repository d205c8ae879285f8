/*
 * Carries the serial of the device whose live-view windows should refresh.
 */
package unnamed;

/** Asks the live view to refresh the windows of this device. */
public class CameraSerialEvent {

    public final String deviceId;

    public CameraSerialEvent(String deviceId) {
        this.deviceId = deviceId;
    }
}
