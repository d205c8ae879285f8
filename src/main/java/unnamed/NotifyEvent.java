/*
 * An immutable event that carries only the end type of the push.
 */
package unnamed;

/** A call push ended the call: 2 cancelled by the caller, 3 hung up. */
public class NotifyEvent {

    public final int type;

    public NotifyEvent(int type) {
        this.type = type;
    }
}
