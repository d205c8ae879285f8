/*
 * An eager singleton holding one mutable public field. deviceSerial is null until set, and writing
 * it through the setter or directly has the same effect.
 */
package unnamed;

/** The serial of the Axiom hub whose alarm pages are open. */
public final class AxiomHubDataManager {
    private static final AxiomHubDataManager instance = new AxiomHubDataManager();

    public String deviceSerial;

    public static AxiomHubDataManager getInstance() {
        return instance;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
