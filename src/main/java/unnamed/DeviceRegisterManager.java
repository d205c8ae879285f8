/*
 * One shared instance whose public fields hold the register mode and the device while a device is
 * added or edited. setRegisterMode writes the same field that callers can also assign directly.
 */
package unnamed;

/** How the device being added or edited registers: DeviceConstant.REG_MODE_TYPE_ENUM values. */
public final class DeviceRegisterManager {
    private static final DeviceRegisterManager instance = new DeviceRegisterManager();

    public int registerMode;
    /** The device whose registration is being added or edited (IHcCommonService.openDeviceDetail). */
    public DeviceInfo2 device;

    public static DeviceRegisterManager getInstance() {
        return instance;
    }

    public void setRegisterMode(int registerMode) {
        this.registerMode = registerMode;
    }
}
