/*
 * Carries one flag that tells listeners whether every page of the camera list has loaded.
 */
package unnamed;

/** The state of the camera list: whether all of its pages are loaded. */
public class CameraListStateEvent {

    public final boolean allLoaded;

    public CameraListStateEvent(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }
}
