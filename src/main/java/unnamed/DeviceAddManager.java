/*
 * One shared instance keeps the step in a plain field; setAddStep overwrites it without checking
 * the value.
 */
package unnamed;

/**
 * Where the user is in the add-device flow: the step reached, 0 when no device is being added.
 */
public final class DeviceAddManager {

    private static final DeviceAddManager INSTANCE = new DeviceAddManager();

    private int addStep;

    public static DeviceAddManager getInstance() {
        return INSTANCE;
    }

    public void setAddStep(int step) {
        addStep = step;
    }
}
