/*
 * Event carrying the count of unseen shared devices; showHint is fixed at true for every instance.
 */
package unnamed;

/** The number of devices shared to the user and not yet seen. */
public class ShareCountEvent {

    public final int count;
    /** Show the hint dialog when the list has no room for the count. */
    public final boolean showHint = true;

    public ShareCountEvent(int count) {
        this.count = count;
    }
}
