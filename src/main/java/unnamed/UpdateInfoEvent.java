/*
 * Immutable event holding an UpdateInfo, which carries only an integer change type fixed at
 * construction.
 */
package unnamed;

/** Something about a device changed; the lists redraw for the types that show in them. */
public class UpdateInfoEvent {

    public final UpdateInfo updateInfo;

    public UpdateInfoEvent(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public static class UpdateInfo {
        private final int type;

        public UpdateInfo(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
