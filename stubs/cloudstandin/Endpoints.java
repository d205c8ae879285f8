// Stand-in cloud server's endpoints (see CloudServer): each family of calls that the app makes
// is answered by its own *Endpoints class, from and into the server's state.
package cloudstandin;

final class Endpoints {

    private Endpoints() {
    }

    static void register(CloudServer cloud) {
        // One line per family of endpoints, e.g. AccountEndpoints.register(cloud);
        MessageEndpoints.register(cloud);
        DeviceEndpoints.register(cloud);
        IsapiEndpoints.register(cloud);
        RecordEndpoints.register(cloud);
        AccountEndpoints.register(cloud);
        PushEndpoints.register(cloud);
        TerminalEndpoints.register(cloud);
        ConfigEndpoints.register(cloud);
        SettingEndpoints.register(cloud);
        UpgradeEndpoints.register(cloud);
        RatingEndpoints.register(cloud);
        ApEndpoints.register(cloud);
    }
}
