/*
 * One eagerly created instance carries the value between the flow's screens; volatile makes a
 * write from one thread visible to reads on other threads.
 */
package unnamed;

/** What the add-device flow has learned of the device being added, shared by its steps. */
public final class AddDeviceDataInstance {

    private static final AddDeviceDataInstance INSTANCE = new AddDeviceDataInstance();

    /** The device's verify code (on its label), which also keys its AP-mode exchange. */
    public volatile String verifyCode;

    private AddDeviceDataInstance() {
    }

    public static AddDeviceDataInstance getInstance() {
        return INSTANCE;
    }
}
