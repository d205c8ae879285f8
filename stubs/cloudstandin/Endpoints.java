// Stand-in cloud server's endpoints (see CloudServer): each family of calls that the app makes,
// answered from and into the server's state.
package cloudstandin;

final class Endpoints {

    private Endpoints() {
    }

    static void register(CloudServer cloud) {
    }
}
