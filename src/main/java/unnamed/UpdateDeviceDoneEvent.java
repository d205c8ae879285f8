/*
 * Event posted after a device list fetch; isAllLoaded is false while more pages remain.
 */
package unnamed;

/** Posted when the device list was fetched; says whether all of its pages are in. */
public class UpdateDeviceDoneEvent {

    public final boolean isAllLoaded;

    public UpdateDeviceDoneEvent(boolean isAllLoaded) {
        this.isAllLoaded = isAllLoaded;
    }
}
